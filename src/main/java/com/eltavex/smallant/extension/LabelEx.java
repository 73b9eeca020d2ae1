package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.eltavex.smallant.utils.TtfUtil;

/**
 * 带TTF字体的label. The font holds only the glyphs of the texts shown so far; setText adds the
 * missing ones by making the font again.
 */
public class LabelEx extends Label {

	/** 预定义的字体类型:颜色_字号, 均带1像素黑色边框 */
	public enum FontType {
		BLUE_30(Color.BLUE, 30), RED_30(Color.RED, 30), RED_32(Color.RED, 32), RED_60(Color.RED, 60),
		WHITE_18(Color.WHITE, 18), WHITE_22(Color.WHITE, 22), WHITE_30(Color.WHITE, 30),
		WHITE_32(Color.WHITE, 32), WHITE_40(Color.WHITE, 40), YELLOW_30(Color.YELLOW, 30);

		private final Color color;
		private final int size;

		FontType(Color color, int size) {
			this.color = color;
			this.size = size;
		}
	}

	/**
	 * Characters the current font was made for; null when the caller gave the font, which is then
	 * never replaced.
	 */
	private String chars;
	private Color color;
	private int size;

	public LabelEx(String text, FontType type) {
		this(text, type.color, type.size);
	}

	/** 32号字,颜色为color,带1像素黑色边框 */
	public LabelEx(String text, Color color) {
		this(text, color, 32);
	}

	private LabelEx(String text, Color color, int size) {
		super(text, new LabelStyle(getFont(text, color, size), Color.WHITE));
		this.chars = text;
		this.color = color;
		this.size = size;
	}

	/** 使用指定字体,该字体需包含以后显示的所有字符 */
	public LabelEx(String text, BitmapFont font) {
		super(text, new LabelStyle(font, Color.WHITE));
	}

	private static BitmapFont getFont(String chars, Color color, int size) {
		// The colour is drawn into the glyphs, so the style colour stays white.
		return TtfUtil.getInstance().getFont(chars, size, color, 1, Color.BLACK);
	}

	/** 运行时更换字体类型 */
	public void setType(FontType type) {
		color = type.color;
		size = type.size;
		setStyle(new LabelStyle(getFont(chars, color, size), getStyle().fontColor));
	}

	@Override
	public void setText(CharSequence newText) {
		// chars is still null while Label's constructor runs.
		if (chars != null && newText != null) {
			String missing = "";
			for (int i = 0; i < newText.length(); i++) {
				char c = newText.charAt(i);
				if (chars.indexOf(c) < 0 && missing.indexOf(c) < 0) missing += c;
			}
			if (missing.length() > 0) {
				chars += missing;
				setStyle(new LabelStyle(getFont(chars, color, size), getStyle().fontColor));
			}
		}
		super.setText(newText);
	}

	/** 文字对齐方式,取值为Align中的常量 */
	public void setAlign(int align) {
		setAlignment(align);
	}

	/** 设置左下角坐标 */
	public void setPos(float x, float y) {
		setPosition(x, y);
	}
}
