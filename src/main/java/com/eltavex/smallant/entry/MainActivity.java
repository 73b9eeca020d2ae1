/*
 * Android activity that hosts GameMain. onCreate starts the game, then the crash handler, payment
 * SDK, version check and DCAgent settings. The lifecycle calls pass resume and pause on to
 * DCAgent. onDestroy reports exit, then kills the process.
 */
package com.eltavex.smallant.entry;

import android.os.Bundle;
import android.os.Handler;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.dataeye.DCAgent;
import com.eltavex.smallant.utils.CrashHandler;
import com.dravora.PayUtil;
import com.dravora.Util;

public class MainActivity extends AndroidApplication {
 
	/**
	 * Built with no arguments, so it binds to the Looper of the thread that constructs the
	 * activity; the payment and version calls both receive it.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new GameMain());
		// 这个是崩溃处理
		CrashHandler.getInstance().init(this);
		// 初始化支付SDK
		PayUtil.initSDK(this, mHandler);
		
		Util.checkNewVersion(this, mHandler);
		DCAgent.setDebugMode(true);
		DCAgent.setReportMode(1);
	}
 
	
	@Override
	protected void onResume() {
		super.onResume();
		DCAgent.onResume(this);		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DCAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		DCAgent.onKillProcessOrExit();
		super.onDestroy();
		// Ending the process discards the static state in Data and Const, so the next launch
		// reloads it from storage.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
