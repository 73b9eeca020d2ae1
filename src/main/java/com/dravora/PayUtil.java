/*
 * Gives the game one entry point for purchases and pricing. pay forwards to MiUtil, initSDK keeps
 * a Handler and starts MiUtil's login, and getPrice reads a price straight from a PayType's name.
 * getPlatformType maps an operator number from Util to a PlatformType.
 */
package com.dravora;

import android.app.Activity;
import android.os.Handler;

public class PayUtil {

    private static final boolean IS_HE = true;

    public enum PlatformType{
        ENone, EHe, EMm, EWo, EEgame,
    }

    public static PlatformType getPlatformType(Activity context){
        PlatformType ret = PlatformType.ENone;

        // 运营商
        int opType = Util.getOperatorType(context);
        // Only 1, 2 and 3 map to a platform; any other value keeps ENone, and EMm is never
        // returned here.
        switch (opType){
            case 1:
                ret = PlatformType.EHe;
                break;
            case 2:
                ret = PlatformType.EWo;
                break;
            case 3:
                ret = PlatformType.EEgame;
                break;
            default:
                break;
        }

        return ret;
    }

    // The last four digits of each name are the price in cents
    public static enum PayType {
        GEM0010,    // 10
        GEM0200,    // 200
        GEM0400,    // 400
        GEM0600,    // 600
        GEM0800,    // 800

        GIFTHAPPY1000,  // 1000
        GIFTCHEAP1500,  // 1500
        GIFTCHANGXIANG2000, // 2000
        GIFTLUXURY3000, // 3000
    }

    public static float getPrice(PayType type){
        String typeName = type.toString();
        // Parses the last four characters and divides by 100, e.g. GIFTCHANGXIANG2000 gives
        // "2000", and 2000/100 = 20.0. A name not ending in four digits throws
        // NumberFormatException.
        float f = Float.parseFloat(typeName.substring(typeName.length()-4))/100;
        return f;
    }

    /**
     * isSuc is true only when the SDK reports code 0.
     */
    public static interface IPayCallback{
        public void onPayFinish(boolean isSuc);
    }

    public static void pay(Activity context, PayType paytype, IPayCallback callback){
        MiUtil.pay(context, paytype, callback);
    }

    public static boolean isKeng(){
        return false;
    }

    public static Handler mHandler = null;
    /**
     * Must run before pay, since MiUtil.pay uses the activity saved by MiUtil.init.
     */
    public static void initSDK(Activity context, Handler handler){
        mHandler = handler;
        MiUtil.init(context);
    }
}
