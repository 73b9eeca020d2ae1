/*
 * Stand-in for the DataEye analytics SDK, which is not served by any registry. Every call only logs
 * its name and arguments.
 */
package com.dataeye.plugin;

import android.util.Log;

public class DCLevels {
	public static void begin(String levelId) {
		Log.d("DataEye", "begin " + levelId);
	}

	public static void complete(String levelId) {
		Log.d("DataEye", "complete " + levelId);
	}

	public static void fail(String levelId, String reason) {
		Log.d("DataEye", "fail " + levelId + " " + reason);
	}
}
