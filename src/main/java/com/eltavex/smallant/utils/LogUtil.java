/*
 * Logs an error under the prefixed tag only when both debug and the caller's isPrint are true;
 * otherwise it returns -1.
 */
package com.eltavex.smallant.utils;

import android.util.Log;

public class LogUtil {
    private static boolean debug = true;

    /**
     * error
     */
    public static int e(String tag, String msg, boolean isPrint) {
        if (debug && isPrint)
            return Log.e("xxk" + tag, msg);
        return -1;
    }
}
