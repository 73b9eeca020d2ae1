/*
 * Stand-in for the DataEye analytics SDK, which is not served by any registry. Every call only logs
 * its name and arguments.
 */
package com.dataeye;

import android.util.Log;

public class DCCoin {
	public static void gainInLevel(String reason, String coinType, long gain, long balance, String levelId) {
		Log.d(DCAgent.TAG, "gainInLevel " + reason + " " + coinType + " " + gain + " " + balance + " " + levelId);
	}
}
