/*
 * Wraps a scene2d Dialog whose style comes from one background texture, adding a title, an exit
 * button, a grey backdrop and back-key handling. show() puts the backdrop on the stage, shrinks
 * and hides the dialog at the stage centre, pushes a key handler to the front of the input
 * multiplexer, then pops the dialog in with showAnim(). Both hide() variants first remove the
 * backdrop and key handler and clear the dialog's contents, then play hideAnim(). Subclasses
 * override backEvent() to react to the back key.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.screen.ChooseHeroScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.Teach;

/**为screen通用窗口扩展类，使窗口有公共属性*/
public class DialogEx extends Dialog {
	/**
	 * One instance per dialog, so removeProcessor in hideClear takes out exactly the handler that
	 * show() added.
	 */
	private InputProcessor backInput =new BackInput();
	private Image dialogGrayImg;
	
	public DialogEx(Texture texture) {
		super("", new Window.WindowStyle(Asset.getInst().getBitmapFont("default"), Color.WHITE, new TextureRegionDrawable(new TextureRegion(texture))));
		setName("DialogEx");
		setKeepWithinStage(false);
		setClip(false);
		setTransform(true);
		/**窗口初始大小等于背景图大小，每个窗口根据内容重新设置大小**/
		setSize(getStyle().background.getMinWidth(), getStyle().background.getMinHeight());
		// A centred origin makes the scale animations in showAnim and hideAnim grow and shrink
		// about the middle.
		setOrigin(Align.center);
	}
	
	
	/**
	 * 窗口标题,位置写死，注意窗口大小的变化带来的影响
	 * @param txt
	 */
	public void addDialogTitle(String txt) {
		ImageEx titleBg = new ImageEx("screen/titleBg.png");
		// The title background's top edge sits 20 above the dialog's top, centred horizontally; it
		// does not move if the dialog is resized later.
		titleBg.setPosition(getWidth()/2, getHeight()+20, Align.top);
		addActor(titleBg);
		LabelEx label = new LabelEx(txt, LabelEx.FontType.WHITE_32);
		// The label covers the title image exactly, so centre alignment puts the text in its
		// middle.
		label.setBounds(titleBg.getX(),titleBg.getY(),titleBg.getWidth(),titleBg.getHeight());
		label.setAlign(Align.center);
		addActor(label);
	}
	
	public ButtonExC addExitBtn(String btnPath, float xoffset, float yoffset) {
		String path = (btnPath == null || btnPath.equals("")) ? "btn/exitBtn.png" : btnPath;
		ButtonExC exitBtn = new ButtonExC(path);
		exitBtn.setName("exitBtn");
		// Example: a 400x300 dialog, a 60x60 button and the default offsets -13, -18 put the
		// button's centre at (357, 252), near the top-right corner.
		exitBtn.setPosition(getWidth() + xoffset - exitBtn.getWidth() / 2, getHeight() + yoffset - exitBtn.getHeight()/2, Align.center);
		exitBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
				// Only while the current tutorial kind is teach5 and the parent screen is a
				// ChooseHeroScreen does closing also call Teach.show with teach5, 6 and true.
				if (Data.curkind== Teach.TeachKind.teach5) 
					if (GdxUtil.getFatherScreen() instanceof ChooseHeroScreen) {
						Teach.getInstance().show((ChooseHeroScreen)GdxUtil.getFatherScreen(), Teach.TeachKind.teach5, 6, true);
					}
				
			}
		});
		addActor(exitBtn);
		return exitBtn;
	}
		
	/**采用默认位置与图片情况*/
	public ButtonExC addExitBtn(String btnPath) {
		return addExitBtn(btnPath, -13, -18);
	}
	
	public void setHideOnClickOuter() {
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Local coordinates outside 0..width or 0..height mean the click landed outside
				// the dialog's own area.
				if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
					if (Data.curkind== Teach.TeachKind.teach5) 
						if (GdxUtil.getFatherScreen() instanceof ChooseHeroScreen) {
							Teach.getInstance().show((ChooseHeroScreen)GdxUtil.getFatherScreen(), Teach.TeachKind.teach5, 6, true);
						}
					hide();
				}
			}
		});
	}
	/**弹出动作，使弹出有缓动效果*/
	protected Action showAnim(Stage stage) {
		// Grows to 1.1 while fading in over 0.2s, then settles to 1 over 0.2s, starting from
		// setDefaultPlace's 0.7 scale and zero alpha.
		return Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f,1.1f,0.2f),Actions.fadeIn(0.2f)),Actions.scaleTo(1f, 1f, 0.2f));
	}
	/**隐藏动作,使隐藏也有缓动效果*/
	protected Action hideAnim() {
		return Actions.parallel(Actions.scaleTo(0.7f,0.7f,0.15f),Actions.fadeOut(0.15f));
	}
	
	/** 重置默认弹出窗口位置与形状***/ 
	protected void setDefaultPlace(Stage stage) {
		// Start state for showAnim is scale 0.7 and alpha 0; position example: an 800x480 stage
		// and a 400x300 dialog give (200, 90).
		setScale(0.7f);
		setColor(1,1,1,0);
		setPosition(Math.round((stage.getWidth() - getWidth()) / 2), Math.round((stage.getHeight() - getHeight()) / 2));
	}
	
	@Override
	public Dialog show(Stage stage) {
		// The backdrop is added before super.show adds the dialog, so it lies underneath it.
		addGrayImg(stage);
		setDefaultPlace(stage);
		((InputMultiplexer)Gdx.input.getInputProcessor()).addProcessor(0,backInput);
		return super.show(stage, showAnim(stage));
	}
	
	public void hide() {
		// The backdrop and contents go at once, before the hide animation starts rather than after
		// it.
		hideClear();
		super.hide(hideAnim());
	}
	
	public void hide(Runnable run) {
		hideClear();
		// run executes only after hideAnim has finished.
		super.hide(Actions.sequence(hideAnim(),Actions.run(run)));
	}
	
	private void hideClear() {
		removeGrayImg();
		((InputMultiplexer)Gdx.input.getInputProcessor()).removeProcessor(backInput);
		reset(); //from table 清除内容，避免静态内容弹出。
		super.clearChildren();
	}
	
	private void removeGrayImg() {
		if (dialogGrayImg!=null) {
			dialogGrayImg.remove();
			dialogGrayImg=null;
		}
	}
	
	private void addGrayImg(Stage stage) {
		dialogGrayImg = new Image(Asset.getInst().getTexture("screen/dialogGrayImg.png"));
		stage.addActor(dialogGrayImg);
	}
	
	protected void backEvent() {
		Gdx.app.log("DialogEx", getClass().getSimpleName()+"弹框的返回键按下");
	}
	
	class BackInput extends InputAdapter{
	    @Override
	    public boolean keyDown(int keycode) {
	        if(keycode==131||keycode==Input.Keys.BACK) {
	            backEvent();
	        }
	        // Every key press is consumed while the dialog is shown, so later processors in the
	        // multiplexer get no keyDown events.
	        return true;
	    }
	}
	
}
