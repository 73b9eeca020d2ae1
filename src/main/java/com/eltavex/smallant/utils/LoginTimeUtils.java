/*
 * Decides whether a daily login gift can be claimed by comparing calendar-day strings of the last
 * claim time and the current time. getTime fetches the time from a web server's Date header
 * asynchronously and records it in Data, and isNewDay then prefers that time over the local clock.
 * isNewDay also compares time elapsed by the monotonic clock with elapsed wall-clock time to catch
 * a changed device clock.
 */
package com.eltavex.smallant.utils;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.eltavex.smallant.data.Data;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 控制登录礼物时间
 */
public class LoginTimeUtils {
    /**
     * param lastTime 上次获得礼物的时间
     * 是否获得礼物  0为当前日期已领用，1为跨天，可以领用，2为连续天数
     */
    public static int isGetGift(long lastTime) {
        // Default 1 covers every case that is neither the same day nor the next day, such as a gap
        // of several days or a current date earlier than the last one.
        int result = 1;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        // 上次登录获取礼物的时间
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(lastTime));
        String lastDate = dateFormat.format(cal.getTime());

        // 上次登录时间 ＋ 1 整理天
        cal.add(Calendar.DATE, 1);
        String nextDate = dateFormat.format(cal.getTime());

        // 当前日期
        String currDate = dateFormat.format(new Date(System.currentTimeMillis()));

        // Last claim on the 5th: a current date of the 6th gives 2, the 5th gives 0, the 8th gives
        // 1.
        if (currDate.equals(nextDate)) {
            result = 2;
        } else if (currDate.equals(lastDate)) {
            result = 0;
        }

        return result;
    }

    /**
     * 获得当前日期
     */
    public static void getTime() {
        // 获取网络时间可以使用Net.HttpRequest。如：
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        // Any server's Date header serves; the system property "smallant.time" points it elsewhere.
        httpRequest.setUrl(System.getProperty("smallant.time", "http://www.baidu.com"));
        // 发送消息
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            // 当应用程序收到Http响应时就会执行
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The Date header is parsed with the deprecated Date(String) constructor, which
                // accepts the standard HTTP date format.
                String strDate = httpResponse.getHeader("Date").toString();
                // 转换获取的网络时间
                Date date = new Date(strDate);
                // The time is stored before the flag that tells readers it is there.
                Data.InternetTime = date.getTime();
                Data.isConnectInternet = true;
            }

            @Override
            public void failed(Throwable t) {
                Data.isConnectInternet = false;
            }

            @Override
            public void cancelled() {
                Data.isConnectInternet = false;
            }
        });
    }

    /**
     * 是否是新的一天跨天领礼物
     * @param lastTime 上次获得礼物时间
     * @return
     */
    public static boolean isNewDay(long lastTime) {
        // 年月日
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        // 上次登录获取礼物的时间
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(lastTime));
        long lastSysRuntime = Data.lastSystemRuntimes;
        long curSysRuntime = System.nanoTime();
        String lastDate = dateFormat.format(cal.getTime());
        String currDate;

        // With a network time available the day is taken from it, and a toast is shown when the
        // local clock falls on a different day.
        if (Data.isConnectInternet) {
            currDate = dateFormat.format(new Date(Data.InternetTime));
            if (!dateFormat.format(new Date(Data.InternetTime))
                    .equals(dateFormat.format(new Date(System.currentTimeMillis())))) {
                ToastUtil.show("本地时间不对!");
            }
        } else {
            currDate = dateFormat.format(new Date(System.currentTimeMillis()));
        }

        // 显示时间
        SimpleDateFormat sf = new SimpleDateFormat("mm:ss");
        // Nanoseconds divided by 1,000,000 give milliseconds; the mm:ss text is only for the log
        // and wraps after an hour, so 3,725,000 ms shows as 02:05.
        Date date = new Date((curSysRuntime - lastSysRuntime) / 1000000);
        String showTxt = sf.format(date);

        Date date2 = new Date(System.currentTimeMillis() - Data.lastPlayGameTime);
        String showTxt2 = sf.format(date2);

        Log.e("curSysRuntime - lastSysRuntime " + showTxt, "currentTimeMillis:" + showTxt2);
        // 如果当前系统时间小于上次获得礼物系统时间，避免用户修改时间跳过>= 24控制
        if (curSysRuntime < lastSysRuntime && !currDate.equals(lastDate)) {
            return true;
        } else {
            // 这里防止应用在后台运行，需要把当前系统的运行时间减去进入游戏前的系统时间
            // 跟游戏进入退出的时间差比较，看看本地时间是否修改过
            if (Math.abs((curSysRuntime - lastSysRuntime) / 1000000
                    - (System.currentTimeMillis() - Data.lastPlayGameTime)) < 10000) {
                return !currDate.equals(lastDate);
            }
            return false;
        }
    }
}
