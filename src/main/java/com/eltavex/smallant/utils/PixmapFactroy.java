package com.eltavex.smallant.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;

/**
 * Pixmap工厂类
 */
public class PixmapFactroy {
	/**
	 * 获取w*h的矩形,全部填充color
	 */
	public static Pixmap getRect(int w, int h, Color color) {
		// fill() writes the colour as is, alpha included, without blending.
		Pixmap pixmap = new Pixmap(w, h, Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		return pixmap;
	}
}
