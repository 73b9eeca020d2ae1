/*
 * Device helpers for the Android side. getOperatorType maps the SIM operator code to a small
 * number. checkNewVersion asks the game server for its newest version on a worker thread and
 * compares it with the installed versionName through isNewer. It posts a dialog back through the
 * given Handler only when the server's version is higher.
 */
package com.dravora;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.eltavex.smallant.extension.HttpUtil;

import java.net.URLEncoder;

public class Util {

    // 运营商: 1 移动, 2 联通, 3 电信, 0 其他
    public static int getOperatorType(Activity context){
        // A null TelephonyManager and a null SIM operator both lead to 0, the same result as an
        // unknown code.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        // Only exact string matches count; a code missing from all three lists falls through to 0.
        if (op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46008")) {
            return 1;
        }
        if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
            return 2;
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return 3;
        }
        return 0;
    }

    /**
     * 检查新版本. On its own thread, sends the installed versionName to the server and reads back
     * the newest version; only when that is newer is a dialog posted through handler. Any failure,
     * such as an unreachable server, leaves it silent.
     */
    public static void checkNewVersion(final Activity activity, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // If versionName is null, URLEncoder.encode throws, and the catch below
                    // swallows it.
                    String current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    // HttpUtil.get returns null on a non-200 answer or on any connection failure,
                    // and the next check treats that as no update.
                    final String newest = HttpUtil.get(HttpUtil.versionUrl + "?current=" + URLEncoder.encode(current, "UTF-8"));
                    // trim drops surrounding whitespace, such as a trailing newline in the body,
                    // before the version is split into numbers.
                    if (newest == null || !isNewer(newest.trim(), current)) {
                        return;
                    }
                    // The dialog is built on the handler's thread, not on this worker thread, so
                    // the handler should belong to the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(activity)
                                    .setTitle("发现新版本")
                                    .setMessage("游戏已有新版本 " + newest.trim() + "，请到应用商店更新。")
                                    .setPositiveButton("知道了", null)
                                    .show();
                        }
                    });
                } catch (Exception e) {
                    // This also catches the NumberFormatException that Integer.parseInt throws in
                    // isNewer when a version segment is not a number.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 按点分的数字逐段比较版本号, e.g. "1.10" is newer than "1.9"
    private static boolean isNewer(String newest, String current) {
        // split takes a regex, so the dot has to be escaped.
        String[] a = newest.split("\\.");
        String[] b = current.split("\\.");
        // Missing trailing segments count as 0, so "1.2" against "1.2.0" stays equal and gives
        // false. For "1.10" against "1.9", i=0 compares 1 with 1, then i=1 finds 10 > 9 and
        // returns true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Every segment is equal, so the server's version is not newer.
        return false;
    }
}
