/*
 * Stand-in for the DataEye analytics SDK, which is not served by any registry. Every call only logs
 * its name and arguments.
 */
package com.dataeye;

import android.util.Log;

public class DCItem {
	public static void get(String itemName, String itemType, int count, String reason) {
		Log.d(DCAgent.TAG, "get " + itemName + " " + itemType + " " + count + " " + reason);
	}

	public static void consume(String itemName, String itemType, int count, String reason) {
		Log.d(DCAgent.TAG, "consume " + itemName + " " + itemType + " " + count + " " + reason);
	}

	public static void consumeInLevel(String itemName, String itemType, int count, String reason, String levelId) {
		Log.d(DCAgent.TAG, "consumeInLevel " + itemName + " " + itemType + " " + count + " " + reason + " " + levelId);
	}

	public static void buyInLevel(String itemName, String itemType, int count, int price, String coinType,
			String reason, String levelId) {
		Log.d(DCAgent.TAG, "buyInLevel " + itemName + " " + itemType + " " + count + " " + price + " " + coinType + " "
				+ reason + " " + levelId);
	}
}
