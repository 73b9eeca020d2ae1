/*
 * concat joins strings through one static StringBuilder, cleared on every call. isOut tests
 * whether an actor lies wholly outside a 540-wide, 960-high area; with width 50, x = -51 counts as
 * out.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyUtil {
	private static final StringBuilder builder = new StringBuilder();
	/**
	 * 用StringBuilder的方式来拼接字符串
	 */
	public static String concat(String... strings){
		builder.delete(0, builder.length());
		for (int i = 0; i < strings.length; i++) {
			builder.append(strings[i]);
		}
		return builder.toString();
	}
	/**
	 * 判断actor是否越界
	 */
	public static boolean isOut(Actor actor) {
		return actor.getX() > 540f || actor.getY() > 960f || actor.getY() < -actor.getHeight() || actor.getX() < -actor.getWidth();
	}
}
