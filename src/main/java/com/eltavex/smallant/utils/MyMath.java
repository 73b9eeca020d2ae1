package com.eltavex.smallant.utils;

/**
 * 数学工具类
 */
public class MyMath {
	/**
	 * 点(x1,y1)到点(x2,y2)距离的平方
	 */
	public static float getA1toA2Dst2(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return dx * dx + dy * dy;
	}

	/**
	 * 点(x1,y1)指向点(x2,y2)的角度, in degrees counter-clockwise from the +x axis (-180 to 180)
	 */
	public static float getAngle(float x1, float y1, float x2, float y2) {
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}
}
