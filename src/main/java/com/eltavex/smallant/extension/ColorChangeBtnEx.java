package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A press fades the whole button to light gray in 0.05s, and a release inside or outside the
 * bounds fades it back to white. ButtonEx copies the group color to all children.
 */
public class ColorChangeBtnEx extends ButtonEx {

	public ColorChangeBtnEx(Texture texture) {
		// Null vertices make the touch area the full texture rectangle.
		this(new TextureRegion(texture), null);
	}
	
	public ColorChangeBtnEx(TextureRegion region) {
		this(region, null);
	}

	public ColorChangeBtnEx(Texture texture, float[] vertices) {
		this(new TextureRegion(texture), vertices);
	}

	public ColorChangeBtnEx(TextureRegion region, float[] vertices) {
		super(new Image(region), vertices);
	}
	
	public ColorChangeBtnEx(Texture texture, String text, BitmapFont font, Color fontColor) {
		this(new TextureRegion(texture), text, font, fontColor);
	}
	
	public ColorChangeBtnEx(TextureRegion region, String text, BitmapFont font, Color fontColor) {
		super(region, text, font, fontColor);
	}

	public ColorChangeBtnEx(Texture texture, String text, BitmapFont font, Color fontColor,float scale) {
		super(texture, text, font, fontColor,scale);
	}
	
	/**按钮带文字构造函数
	 * @param texture  按钮背景图
	 * @param text		label文字
	 * @param font		label字体
	 * @param fontColor	label颜色
	 * @param fontScale	label字体大小
	 * @param x	label左下坐标x
	 * @param y	label左下坐标y*/
	public ColorChangeBtnEx(Texture texture, String text, BitmapFont font, Color fontColor,float fontScale,float x,float y) {
		this(new TextureRegion(texture), text, font, fontColor,fontScale,x,y);
	}
	
	/**按钮带文字构造函数
	 * @param region  按钮背景图
	 * @param text		label文字
	 * @param font		label字体
	 * @param fontColor	label颜色
	 * @param fontScale	label字体大小
	 * @param x	label左下坐标x
	 * @param y	label左下坐标y*/
	public ColorChangeBtnEx(TextureRegion region, String text, BitmapFont font, Color fontColor,float fontScale,float x,float y) {
		super(region, text, font, fontColor,fontScale,x,y);
	}
	
	/**按钮带图构造函数
	 * @param texture  按钮背景图
	 * @param textT		text图
	 * @param x	text左下坐标x
	 * @param y	text左下坐标y*/
	public ColorChangeBtnEx(Texture texture, Texture textT, float x, float y) {
		super(texture, textT, x, y);
	}

	public ColorChangeBtnEx(Texture texture, Texture textT) {
		// Centers the text image using integer division: a 101x60 background and a 40x20 image
		// give (30, 20).
		this(texture, textT, (texture.getWidth()-textT.getWidth())/2,(texture.getHeight()-textT.getHeight())/2);
	}
	
	protected Action downAction() {
		return Actions.color(Color.LIGHT_GRAY, 0.05f);
	}
	
	protected Action onBoundUpAction() {
		return Actions.color(Color.WHITE, 0.05f);
	}
	
	protected Action outBoundUpAction() {
		return Actions.color(Color.WHITE, 0.05f);
	}

}
