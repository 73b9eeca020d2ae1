package com.eltavex.smallant.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * TTF字体工具: makes FreeType fonts that hold only the characters of the text they are made for.
 * Fonts are cached per character set and style and live as long as the game.
 */
public class TtfUtil {
	private static final TtfUtil INSTANCE = new TtfUtil();
	/** 中文字体文件(a TrueType collection; its first face is used) */
	private static final String FONT_PATH = "font/font.ttc";
	private FreeTypeFontGenerator generator;
	private final ObjectMap<String, BitmapFont> fontMap = new ObjectMap<String, BitmapFont>();

	private TtfUtil() {
	}

	public static TtfUtil getInstance() {
		return INSTANCE;
	}

	/** 白色字体,无边框 */
	public BitmapFont getFont(String txt, int size) {
		return getFont(txt, size, Color.WHITE, 0, Color.BLACK);
	}

	/** 带1像素黑色边框的字体 */
	public BitmapFont getFontBold(String txt, int size, Color color) {
		return getFont(txt, size, color, 1, Color.BLACK);
	}

	/** 带1像素边框的字体,字体颜色和边框颜色可以选择 */
	public BitmapFont getFont(String txt, int size, Color color, Color borderColor) {
		return getFont(txt, size, color, 1, borderColor);
	}

	/**
	 * @param txt         字体需要包含的字符
	 * @param size        字号(像素)
	 * @param borderWidth 边框宽度(像素), 0为无边框
	 */
	public BitmapFont getFont(String txt, int size, Color color, float borderWidth, Color borderColor) {
		// Each character once, and always a space: the generator fails on an empty set.
		StringBuilder chars = new StringBuilder(" ");
		for (int i = 0; txt != null && i < txt.length(); i++) {
			if (chars.indexOf(txt.substring(i, i + 1)) < 0) chars.append(txt.charAt(i));
		}
		String key = chars + "|" + size + "|" + color + "|" + borderWidth + "|" + borderColor;
		BitmapFont font = fontMap.get(key);
		if (font == null) {
			if (generator == null) generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_PATH));
			FreeTypeFontParameter parameter = new FreeTypeFontParameter();
			parameter.characters = chars.toString();
			parameter.size = size;
			parameter.color = color;
			parameter.borderWidth = borderWidth;
			parameter.borderColor = borderColor;
			parameter.minFilter = TextureFilter.Linear;
			parameter.magFilter = TextureFilter.Linear;
			font = generator.generateFont(parameter);
			fontMap.put(key, font);
		}
		return font;
	}
}
