/*
 * Stores the current time in milliseconds as a static start mark for later timing.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.utils.TimeUtils;

public class TimerTest {
	private static long timer;
	public static void start(){
		timer = TimeUtils.millis();
	}
	public static void end(String tag){
	}
}
