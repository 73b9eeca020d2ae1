/*
 * Registers the app's id, key and offline type with MiCommplatform when the process starts.
 * Application.onCreate runs before any activity, so this precedes the login and payments MiUtil
 * starts.
 */
package com.dravora;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        final MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_APP_ID");
        appInfo.setAppKey("YOUR_APP_KEY");
        appInfo.setAppType(MiAppType.offline);
        MiCommplatform.Init(this, appInfo);
    }
}
