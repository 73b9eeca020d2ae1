package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.eltavex.smallant.utils.Asset;

/**
 * 图片按钮: shows the up image, and while pressed the down image (by default a gray copy of the
 * up image). Clicks are handled by the listeners callers add.
 */
public class ButtonExC extends Group {
	private Image bgImg;
	private Drawable upDrawable;
	private Drawable downDrawable;
	/** Only tracks the press; it has no click action of its own. */
	private final ClickListener pressListener = new ClickListener();

	/**
	 * @param path 图片路径; a bare name such as "helpBtn" or "achievementBtn.png" means
	 *             "btn/helpBtn.png".
	 */
	public ButtonExC(String path) {
		this(Asset.getInst().getTexture(path.contains("/") ? path
				: "btn/" + path + (path.endsWith(".png") ? "" : ".png")));
	}

	public ButtonExC(Texture texture) {
		bgImg = new Image(texture);
		upDrawable = bgImg.getDrawable();
		downDrawable = getGrayDrawable(new TextureRegion(texture));
		addActor(bgImg);
		setSize(bgImg.getWidth(), bgImg.getHeight());
		addListener(pressListener);
	}

	/** 无图片的按钮,只有点击范围 */
	public ButtonExC(int width, int height) {
		setSize(width, height);
		addListener(pressListener);
	}

	/** 更换正常状态的图片,按钮大小不变 */
	public void setUpDrawable(TextureRegion region) {
		upDrawable = new TextureRegionDrawable(region);
	}

	/** 更换按下状态的图片 */
	public void setDownDrawable(Drawable drawable) {
		downDrawable = drawable;
	}

	/** 按下状态使用的灰色图片 */
	public static Drawable getGrayDrawable(TextureRegion region) {
		return TextButtonEx.getGrayDrawable(region);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A quick tap still shows the down image for a moment (ClickListener's visual press).
		if (bgImg != null) bgImg.setDrawable(pressListener.isVisualPressed() ? downDrawable : upDrawable);
		super.draw(batch, parentAlpha);
	}
}
