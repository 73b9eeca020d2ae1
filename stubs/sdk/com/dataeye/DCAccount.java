/*
 * Stand-in for the DataEye analytics SDK, which is not served by any registry. Every call only logs
 * its name and arguments.
 */
package com.dataeye;

import android.util.Log;

public class DCAccount {
	public static void addTag(String tag, String subTag) {
		Log.d(DCAgent.TAG, "addTag " + tag + " " + subTag);
	}

	public static void setLevel(int level) {
		Log.d(DCAgent.TAG, "setLevel " + level);
	}
}
