/*
 * Stand-in for the Xiaomi game-center SDK (login, billing, exit dialog), which is not served by any
 * registry. It answers as a phone with no Xiaomi account and no completed purchase would:
 * login reports no account, every purchase reports unpaid, and the exit dialog reports "exit".
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
	/** Login answer: no account is signed in. */
	public static final int LOGIN_NO_ACCOUNT = -102;
	/** Purchase answer: the purchase was not paid. */
	public static final int PAY_FAILED = -18005;
	/** Exit answer: the player chose to exit. */
	public static final int EXIT_CONFIRMED = 10001;

	private static MiCommplatform instance;

	/** The code every purchase is answered with. */
	static int payResult = PAY_FAILED;

	private MiAppInfo appInfo;

	public static void Init(Context context, MiAppInfo appInfo) {
		getInstance().appInfo = appInfo;
	}

	public static MiCommplatform getInstance() {
		if (instance == null) {
			instance = new MiCommplatform();
		}
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(LOGIN_NO_ACCOUNT, null);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(payResult);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(EXIT_CONFIRMED);
	}
}
