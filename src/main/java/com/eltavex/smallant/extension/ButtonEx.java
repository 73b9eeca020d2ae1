/*
 * Builds a touch button as a group holding a background actor plus an optional label or text
 * image, with touches tested against a polygon instead of the rectangle. A press accepted by the
 * InputListenerEx starts the subclass's downAction. Once that action ends, act() reads the release
 * recorded by touchUp and plays the in-bounds or out-of-bounds release action, clearing isTouched
 * and calling the listener's touchUp only for an in-bounds release. Resizing scales the whole
 * group to the background size, with the position corrected on the next act(). Hit tests return
 * the button itself or null, never a child.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SnapshotArray;

/**swing&android中常规按钮**/
public abstract class ButtonEx extends Group {

	private static final Vector2 tmp = new Vector2();
	protected InputListenerEx inputListenerEx;
	protected boolean isTouched;
	protected boolean isDownActionDone;
	private int upState;// 在边界按钮抬起时情况 1边界 -1边界外
	private Polygon touchBounds;
	private float lastX;
	private float lastY;
	private boolean lastResult;
	private Actor bgActor;
	private boolean dirty;
	private Image text;

	public ButtonEx(Actor bgActor, float[] vertices) {
		this.bgActor = bgActor;
		addActor(bgActor);
		// Without vertices the polygon is the background's rectangle in local units; setPosition
		// and moveBy keep the polygon's position at the button's, so it is tested with
		// parent-space points.
		if (vertices != null) {
			touchBounds = new PolygonBounds(vertices);
		} else {
			touchBounds = new PolygonBounds(new float[] { 0, 0, bgActor.getWidth(), 0, bgActor.getWidth(),
					bgActor.getHeight(), 0, bgActor.getHeight() });
		}
		// 背景大小，回弹比例操作等于背景尺寸，不等于按钮大小
		setSize(bgActor.getWidth(), bgActor.getHeight());
		initialize();
	}
	
	public ButtonEx(TextureRegion region, String text, BitmapFont font, Color fontColor) {
		this(new Image(region), null);
		Label label = new Label(text, new Label.LabelStyle(font, fontColor));
		label.setPosition((bgActor.getWidth() - label.getPrefWidth()) / 2,
				(bgActor.getHeight() - label.getPrefHeight()) / 2);
		addActor(label);
	}

	public ButtonEx(Texture texture, String text, BitmapFont font, Color fontColor,float scale) {
		this(new Image(texture), null);
		Label label = new Label(text, new Label.LabelStyle(font, fontColor));
		float lastPrefHeight = label.getPrefHeight();
		label.setFontScale(scale);
		float currPrefHeight = label.getPrefHeight();
		// The scaled label's top stays where the unscaled, vertically centred label's top would
		// be: texture height 100, pref height 20 before and 40 after scaling gives y = 60 - 40 =
		// 20.
		label.setPosition((texture.getWidth() - label.getPrefWidth()) / 2,
				(texture.getHeight()+lastPrefHeight) / 2-currPrefHeight);
		addActor(label);
	}
	
	/**按钮带文字构造函数
	 * @param region  按钮背景图
	 * @param text		label文字
	 * @param font		label字体
	 * @param fontColor	  label颜色
	 * @param fontScale	 label字体大小
	 * @param x	label左下坐标x
	 * @param y	label左下坐标y*/
	public ButtonEx(TextureRegion region, String text, BitmapFont font, Color fontColor,float fontScale,float x,float y) {
		this(new Image(region), null);
		Label label = new Label(text, new Label.LabelStyle(font, fontColor));
		label.setFontScale(fontScale);
		label.setPosition(x,y);
		addActor(label);
	}

	/**按钮带图构造函数
	 * @param texture  按钮背景图
	 * @param textT		text图
	 * @param x	text左下坐标x
	 * @param y	text左下坐标y*/
	public ButtonEx(Texture texture, Texture textT, float x, float y) {
		this(new Image(texture), null);
		text = new Image(textT);
		text.setPosition(x, y);
		addActor(text);
	}
	
	public void setBtnSound(String soundName){} 
	
	private void initialize() {
		addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only one press at a time: a second pointer, or a new press before the release
				// action has finished, is refused.
				if (isTouched) return false;
				boolean contains = true;
				if (touchBounds != null) {//touchbounds在设置位置和大小时与背景同样处理
					contains = touchBounds.contains(getX() + x, getY() + y);
				}
				// Returning false also means scene2d sends no touchUp for this press, so act()
				// never sees a release for it.
				if (!contains || inputListenerEx == null || !inputListenerEx.touchDown(ButtonEx.this)) return false;
				isTouched = true;
				// isDownActionDone is raised only when the down action ends, so act() waits for
				// the animation before handling a release that came in earlier.
				addAction(Actions.sequence(downAction(), Actions.run(new Runnable() {
					@Override
					public void run() {
						isDownActionDone = true;
					}
				})));
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				boolean contains = false;
				if (touchBounds != null) {
					contains = touchBounds.contains(getX() + x, getY() + y);
				} else {
					contains = (x > 0 && y > 0 && x < getWidth() && y < getHeight());
				}
				if (contains) {
					// The release is only recorded here; act() turns it into the release action.
					upState = 1;
				} else {
					upState = -1;
				}
			}

		});

	}

	/**
	 * 用来设置手指点击按钮后根据返回值，来决定执行什么动作。
	 * 
	 * @param inputListenerEx
	 */
	public void addListener(InputListenerEx inputListenerEx) {
		this.inputListenerEx = inputListenerEx;
	}

	public interface InputListenerEx {
		boolean touchDown(Actor actor);

		void touchUp(Actor actor);
	}

	public void setBg(Texture texture) {
		setBg(new TextureRegion(texture));
	}
	
	public void setBg(Texture texture, Texture textT, float x, float y) {
		setBg(new TextureRegion(texture));
		// The old text image is removed before any new one is added, so a null textT simply leaves
		// the button without one.
		if (text != null) {
			text.remove();
			text = null;
		}
		if (textT != null) {
			text = new Image(textT);
			text.setPosition(x, y);
			addActor(text);
		}
	}

	public void setBg(TextureRegion region) {
		// Only an Image background can take a new drawable; every constructor that takes a texture
		// or region builds an Image.
		if (!(bgActor instanceof Image)) throw new IllegalArgumentException("按钮背景设置出现错误");
		((Image) bgActor).setDrawable(new TextureRegionDrawable(region));
	}

	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		touchBounds.setPosition(x, y);
		// NaN never equals a float, so the next hit() test runs the polygon check again instead of
		// using the cached result.
		lastX = Float.NaN;
	}

	public void moveBy(float x, float y) {
		super.moveBy(x, y);
		touchBounds.setPosition(getX(), getY());
		lastX = Float.NaN;
	}

	public void setSize(float width, float height) {
		super.setSize(width, height);
		// Example: a background 100 wide resized to 150 gives scaleX 1.5; dirty makes act() apply
		// the position correction later.
		setScale(width / bgActor.getWidth(), height / bgActor.getHeight());
		dirty = true;// 用于延迟重设位置,防止在回弹前做位置修正未复原
	}

	public void setBounds(float x, float y, float width, float height) {
		setPosition(x, y);
		setSize(width, height);
	}

	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
	}
	
	public void setOrigin(float originX, float originY) {
		super.setOrigin(originX, originY);
		dirty = true;
	}

	public void setOrigin(int alignment) {
		super.setOrigin(alignment);
		dirty = true;
	}
	public void setRotation(float degrees) {
	}

	private void positionReset() {// Button tranform时origin位置会改变
		// Shifts by (scale - 1) * origin: scaleX 1.5 with originX 50 moves x right by 25. It goes
		// through the overridden setPosition, so the polygon follows and the hit cache is cleared.
		setPosition(getX() + (getScaleX() - 1) * getOriginX(), getY() + (getScaleY() - 1) * getOriginY());
	}

	public void act(float delta) {
		super.act(delta);
		if (dirty) {
			positionReset();
			dirty = false;
		}
		if (isDownActionDone) {// 在up之前
			// upState 0 means no release yet, so this check simply repeats on each frame until
			// touchUp records one.
			if (upState == 1) {
				addAction(Actions.sequence(onBoundUpAction(), Actions.run(new Runnable() {
					@Override
					public void run() {
						isTouched = false;
						if (inputListenerEx != null) inputListenerEx.touchUp(ButtonEx.this);
					}
				})));
				isDownActionDone = false;
				// Clearing both flags here makes each release start exactly one release action.
				upState = 0;
			} else if (upState == -1) {//边界外抬起
				// An out-of-bounds release plays its action and unlocks the button but never
				// notifies the listener.
				addAction(Actions.sequence(outBoundUpAction(), Actions.run(new Runnable() {
					@Override
					public void run() {
						isTouched = false;
					}
				})));
				isDownActionDone = false;
				upState = 0;
			} 
		}
	}

	public Polygon getTouchBounds() {
		return touchBounds;
	}

	public void setTouchBounds(float[] vertices) {
		touchBounds.setVertices(vertices);
		lastX = Float.NaN;
	}

	public Actor hit(float x, float y, boolean touchable) {
		// When only touchable actors are wanted, any button whose touchable is not enabled is
		// never hit.
		if (touchable && getTouchable() != Touchable.enabled) return null;
		float tempX = getX() + x;
		float tempY = getY() + y;
		// The result is cached per parent-space point, so repeated hit tests at the same point
		// skip the polygon test; moving the button or its bounds clears the cache.
		if (lastX != tempX || lastY != tempY) {
			lastX = tempX;
			lastY = tempY;
			if (touchBounds.contains(tempX, tempY)) {
				lastResult = true;
			} else {
				lastResult = false;
			}
		}
		return lastResult ? this : null;
	}

	public void draw(Batch batch, float parentAlpha) {
		/** 实现窗口tranform 特效 **/
		if (isTransform()) {
			// Without transform the scale set by setSize is not applied to the children while
			// drawing.
			applyTransform(batch, computeTransform());
		}
		drawChildren(batch, parentAlpha);
		if (isTransform()) {
			resetTransform(batch);
		}
	}

	protected void drawChildren(Batch batch, float parentAlpha) {
		SnapshotArray<Actor> children = getChildren();
		Actor[] actors = children.begin();
		int n = children.size;
		for (int i = 0; i < n; i++) {
			Actor child = actors[i];
			if (!child.isVisible()) continue;
			// Each child takes the group's colour on every draw, so a colour action on the button
			// tints background, label and image together, overwriting any colour set on a child.
			child.setColor(getColor());
			child.draw(batch, parentAlpha);
		}
		children.end();
	}
	protected abstract Action downAction();

	protected abstract Action onBoundUpAction();

	protected abstract Action outBoundUpAction();

}
