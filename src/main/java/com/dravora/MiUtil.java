/*
 * Bridges the game's purchase requests to the MiCommplatform SDK. init stores the activity and
 * starts an SDK login, and pay later reuses that stored activity, so init must run first. pay
 * turns a PayUtil.PayType into a product code by its ordinal and reports the SDK's result through
 * IPayCallback.
 */
package com.dravora;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiUtil{

    /**
     * Indexed by PayType.ordinal(), so the order and count here must match that enum: nine entries
     * for nine constants. A PayType without an entry makes pay throw
     * ArrayIndexOutOfBoundsException.
     */
    private static String [] PROP_CODES = new String[]{
        "chaozhi1.", "zuanshi28.", "zuanshi68", "zuanshi98.", "zuanshi178.", "zuanshi288", "xianshi2.", "changxiang20.", "haohua30."
    };

    /**
     * Set by init; pay hands this activity, not its own context argument, to miUniPay.
     */
    private static Activity mActivity;

    public static void init(Activity context){
        mActivity = context;
        MiCommplatform.getInstance().miLogin(context,  new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo arg1) {
                switch (code) {
                    // Only result code 0 is handled; any other login result is ignored.
                    case 0:
                        arg1.getUid();
                        arg1.getSessionId();
                        break;
                }
            }
        });

    }

    public static void pay(Activity context, PayUtil.PayType paytype, PayUtil.IPayCallback callback){
        LogS.d("MyTag", "MiUtil pay");
        String paycode = PROP_CODES[paytype.ordinal()];
        LogS.d("MyTag", "paycode=" + paycode);
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // A fresh random UUID per call gives each order its own CP order id; the SDK reports a
        // repeated order id as -18003.
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        miBuyInfo.setProductCode(paycode);// 在此输入购买的道具代码
        miBuyInfo.setCount(1);// 购买道具的数量
        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {

            public void finishPayProcess(int code){
                switch (code) {
                    case 0:// 购买游戏道具成功
                        callback.onPayFinish(true);
                        break;
                    case -18006:// 取消

                        break;
                    case -18003:// 订单ID已经存在
                        callback.onPayFinish(false);
                        break;
                    case -18004: // 购买验证中
                        callback.onPayFinish(false);
                        break;
                    // Any code not listed above counts as a failed purchase.
                    default:
                        callback.onPayFinish(false);
                        break;
                }
            }
        });


    }
}
