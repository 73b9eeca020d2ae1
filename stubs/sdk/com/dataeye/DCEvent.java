/*
 * Stand-in for the DataEye analytics SDK, which is not served by any registry. Every call only logs
 * its name and arguments.
 */
package com.dataeye;

import android.util.Log;

public class DCEvent {
	public static void onEvent(String eventId, String label) {
		Log.d(DCAgent.TAG, "onEvent " + eventId + " " + label);
	}
}
