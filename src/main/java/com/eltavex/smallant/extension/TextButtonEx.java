/*
 * Text button built from one texture: the up look shows it as is, the down look shows a
 * gray-tinted copy, and the label font comes from TtfUtil at a given size, color and border.
 * getInst maps each FontType_TB value to a point size with white text and a black border of width
 * 1.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.TtfUtil;

/***
 * 带字体宽度的按钮
 * 
 * 
 */
public class TextButtonEx extends TextButton {

	public enum FontType_TB {
		WHITE_18, WHITE_22, WHITE_26, WHITE_32;
	}

	protected TextButtonEx(String text, Texture upT, int size, Color fontColor, float borderWidth, Color borderColor) {
		super(text, new TextButtonStyle(new TextureRegionDrawable(new TextureRegion(upT)),getGrayDrawable(new TextureRegion(upT)),null, TtfUtil.getInstance().getFont(text, size, fontColor, borderWidth, borderColor)));

		// Pressed text turns gray to match the grayed background, while normal text stays white.
		getStyle().downFontColor = Color.GRAY;
		getStyle().fontColor = Color.WHITE;
	}

	/**
	 * 根据预定义的字体类型，生成相应的按钮
	 */
	public static TextButtonEx getInst(String text, String tPath, FontType_TB type) {

		TextButtonEx ex = null;
		switch (type) {
		case WHITE_18:
			ex = new TextButtonEx(text, Asset.getInst().getTexture(tPath), 18, Color.WHITE, 1, Color.BLACK);
			break;
		case WHITE_22:
			ex =new TextButtonEx(text, Asset.getInst().getTexture(tPath), 22, Color.WHITE, 1, Color.BLACK);
			break;
		case WHITE_26:
			ex = new TextButtonEx(text, Asset.getInst().getTexture(tPath), 26, Color.WHITE, 1, Color.BLACK);
			break;
		case WHITE_32:
			ex = new TextButtonEx(text, Asset.getInst().getTexture(tPath), 32, Color.WHITE, 1, Color.BLACK);
			break;

		}

		return ex;
	}

	static Drawable getGrayDrawable(TextureRegion upTr) {

		Sprite sprite = new Sprite(upTr);
		// Color.GRAY halves each color channel and keeps alpha, so the down state draws the same
		// image at half brightness.
		sprite.setColor(Color.GRAY);

		return new SpriteDrawable(sprite);
	}
}
