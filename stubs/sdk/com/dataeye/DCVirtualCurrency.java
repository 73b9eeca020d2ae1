/*
 * Stand-in for the DataEye analytics SDK, which is not served by any registry. Every call only logs
 * its name and arguments.
 */
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {
	public static void paymentSuccess(String orderId, String iapId, double amount, String currencyType,
			String paymentType) {
		Log.d(DCAgent.TAG, "paymentSuccess " + orderId + " " + iapId + " " + amount + " " + currencyType + " "
				+ paymentType);
	}
}
