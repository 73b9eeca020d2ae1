/*
 * A level-select button showing the level number, a background and up to three stars. When first
 * built it grows from scale 0 to its final scale. A locked level (starNum −1) uses its own
 * background. Clicking a locked level shows a toast unless Const.ISLEVELOPEN is set. Clicking an
 * open level shows the start dialog for that level on the current stage. myRemove shrinks the
 * button away and then removes it.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.model.dialog.Dialog_Start;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.ToastUtil;

//关卡按钮
public class LevelButton extends Group{
	float maxScl = 0.8f;
	private ImageEx btnBg;
	public int levelId;
	public int starNum;

	public LevelButton(final int levelId,final int starNum) {
		this.levelId = levelId;
		this.starNum = starNum;
		
		// Level ids divisible by 5, for example 5 and 10, grow to full size, while other levels
		// stop at 0.8.
		if(levelId%5 == 0)maxScl = 1;
		
		//背景
		String btnImg = null;
		if(starNum == -1){
			btnImg = "btn/levelBtn1.png";
		}else{
			if(levelId%5 == 0){
				btnImg = "btn/levelBtn2.png";
			}else{
				btnImg = "btn/levelBtn0.png";
			}
		}
		
		btnBg = new ImageEx(btnImg);
		addActor(btnBg);
		setSize(btnBg.getWidth(), btnBg.getHeight());
		// The origin is centred after setSize so that the scale-in and scale-out grow and shrink
		// around the middle.
		setOrigin(Align.center);
		
		//文字
		LabelEx label = new LabelEx(levelId+"", LabelEx.FontType.WHITE_22);
		label.setBounds(0, 0, getWidth(), getHeight());
		label.setAlign(Align.center);
		addActor(label);
		
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The toast text asks the player to beat the earlier levels first.
				boolean canPlay = starNum>-1||Const.ISLEVELOPEN;
				if(canPlay){
					new Dialog_Start(levelId).show(GdxUtil.getFatherScreen().curStage);
				}else{
					ToastUtil.show("先打过前面的关卡");
				}
			}
		});
		
		addStar(starNum);
		
		// Starts invisible at scale 0 and grows to maxScl over 0.2 s.
		setScale(0);
		addAction(Actions.scaleTo(maxScl, maxScl, 0.2f));
	}
	
	public void myRemove(){
		// Shrinks to 0 over 0.2 s before removing itself from its parent.
		addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f),Actions.removeActor()));
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(Const.MAPDEBUG){
			GdxUtil.debugFont.draw(batch, starNum+"", getX(), getY());
		}
	}

	private void addStar(int starNum){
		// The cases fall through on purpose: 3 adds places 2, 1 and 0; 2 adds places 1 and 0; 1
		// adds place 0. Values of 0, −1 or above 3 add no star.
		switch (starNum) {
		case 3:
			addAStar(2);
		case 2:
			addAStar(1);
		case 1:
			addAStar(0);
		default:
			break;
		}
	}

	private void addAStar(int place){
		ImageEx star = new ImageEx("screen/starS.png");
		star.setOrigin(Align.center);
		
		// Place 0 is a smaller star on the left tilted +30°. Place 1 is a full-size star set
		// higher in the middle. Place 2 is a smaller star on the right tilted −30°.
		switch (place) {
		case 0:
			star.setScale(0.8f);
			star.setSize(23, 21);
			star.setRotation(30);
			star.setPosition(-4, 43);
			break;
		case 1:
			star.setSize(24, 22);
			star.setPosition(22, 47);
			break;
		case 2:
			star.setScale(0.8f);
			star.setSize(23, 21);
			star.setRotation(-30);
			star.setPosition(43, 37);
			break;
		default:
			break;
		}
		
		addActor(star);
	}
}
