package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.eltavex.smallant.utils.Asset;

/**
 * 图片扩展类，纹理统一由Asset获取
 */
public class ImageEx extends Image {

	/**
	 * @param path 图片路径,如"screen/bg.jpg"; the image takes the texture's size.
	 */
	public ImageEx(String path) {
		super(Asset.getInst().getTexture(path));
	}

	/** 由Pixmap生成的图片,如PixmapFactroy生成的遮罩 */
	public ImageEx(Pixmap pixmap) {
		super(Asset.getInst().getTexture(pixmap));
	}

	/** 添加到parent中,返回自身便于链式调用 */
	public ImageEx addTo(Group parent) {
		parent.addActor(this);
		return this;
	}

	/** 设置左下角坐标,返回自身便于链式调用 */
	public ImageEx setPos(float x, float y) {
		setPosition(x, y);
		return this;
	}

	/**
	 * 更换图片; the actor keeps its size, so a texture of another size is stretched to it.
	 */
	public void setDraw(Texture texture) {
		setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
	}

	/** 更换图片并将大小设为新图片的大小 */
	public void setDrawAndResize(Texture texture) {
		setDraw(texture);
		setSize(texture.getWidth(), texture.getHeight());
	}
}
