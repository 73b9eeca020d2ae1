/*
 * Static helpers that link the libGDX game to its Android host and to the payment, analytics and
 * game-center SDKs. A purchase goes through PayUtil, and its callback is posted to the render
 * thread. There the gem and prop counters in Data are raised, saved with SPUtil and reported
 * through the DataEye classes (DCItem, DCAccount, DCVirtualCurrency). The screen accessors cast
 * the current screen of GameMain to a concrete type, so callers must know which screen is showing.
 * Stamina use updates Data.power and the regeneration timestamps, and exiting goes through the
 * MiCommplatform exit dialog before sound and assets are released and the process ends.
 */
package com.eltavex.smallant.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dataeye.DCAccount;
import com.dataeye.DCItem;
import com.dataeye.DCVirtualCurrency;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.entry.GameMain;
import com.eltavex.smallant.entry.MainActivity;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.screen.GrowupGame;
import com.eltavex.smallant.screen.NewMapScreen;
import com.eltavex.smallant.screen.RewardGame;
import com.dravora.PayUtil;
import com.dravora.PayUtil.IPayCallback;
import com.dravora.PayUtil.PayType;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public class GdxUtil {
    /**
     * Shared font created when the class loads, with the colour set once in the static block
     * below; building a BitmapFont loads a texture, so this class should first be touched after
     * the GL context exists.
     */
    public static BitmapFont debugFont = new BitmapFont();
    static {
        debugFont.setColor(Color.RED);
    }

    /**
     * setPay passes the value returned here to DCVirtualCurrency.paymentSuccess as the amount of
     * every successful purchase.
     */
    public static double getPayAmount(PayType type) {
        switch (type) {
            default:
                return 0.00;
        }
    }

    public static void setPay(final PayType type) {
        // The payment SDK needs the host Activity, so this relies on Gdx.app being that Activity.
        PayUtil.pay((Activity) (Gdx.app), type, new IPayCallback() {
            @Override
            public void onPayFinish(final boolean isPayOk) {
                // The pay callback may arrive off the render thread, so the changes to Data run
                // inside postRunnable, in step with the game loop.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isPayOk) {
                            switch (type) {
                                case GEM0010:
                                case GEM0200:
                                case GEM0400:
                                case GEM0600:
                                case GEM0800:
                                    // Gem packs index Const.gemItems by the enum ordinal, so the
                                    // order of the PayType constants must match the order of that
                                    // array.
                                    Data.gem += Const.gemItems[type.ordinal()];
                                    SPUtil.commit("gem", Data.gem);
                                    DCItem.get("钻石", "zs", Const.gemItems[type.ordinal()], "钻石购买");
                                    ToastUtil.show("成功购买" + Const.gemItems[type.ordinal()] + "钻石");
                                    break;
                                case GIFTHAPPY1000:
                                    // Each gift pack adds a fixed bundle, then saves every changed
                                    // counter under "gem" or "props" plus its index, so the stored
                                    // values match memory before the toast is shown.
                                    Data.gem += 150;
                                    Data.props[0]++;
                                    Data.props[1]++;
                                    SPUtil.commit("gem", Data.gem);
                                    SPUtil.commit("props0", Data.props[0]);
                                    SPUtil.commit("props1", Data.props[1]);
                                    DCItem.get("钻石", "zs", 150, "10元礼包购买");
                                    DCItem.get("超级炸弹", "prop0", 1, "10元礼包购买");
                                    DCItem.get("十字炸弹", "prop1", 1, "10元礼包购买");
                                    ToastUtil.show("快乐礼包购买成功");
                                    break;
                                case GIFTCHEAP1500:
                                    Data.gem += 200;
                                    Data.props[0] += 2;
                                    Data.props[1] += 2;
                                    Data.props[3]++;
                                    SPUtil.commit("gem", Data.gem);
                                    SPUtil.commit("props0", Data.props[0]);
                                    SPUtil.commit("props1", Data.props[1]);
                                    SPUtil.commit("props3", Data.props[3]);
                                    DCItem.get("钻石", "zs", 200, "15元礼包购买");
                                    DCItem.get("超级炸弹", "prop0", 2, "15元礼包购买");
                                    DCItem.get("十字炸弹", "prop1", 2, "15元礼包购买");
                                    DCItem.get("加5步", "prop3", 1, "15元礼包购买");
                                    ToastUtil.show("超值礼包购买成功");
                                    break;
                                case GIFTCHANGXIANG2000:
                                    Data.gem += 300;
                                    Data.props[0] += 3;
                                    Data.props[1] += 3;
                                    Data.props[2]++;
                                    Data.props[3]++;
                                    SPUtil.commit("gem", Data.gem);
                                    SPUtil.commit("props0", Data.props[0]);
                                    SPUtil.commit("props1", Data.props[1]);
                                    SPUtil.commit("props2", Data.props[2]);
                                    SPUtil.commit("props3", Data.props[3]);
                                    DCItem.get("钻石", "zs", 300, "20元礼包购买");
                                    DCItem.get("超级炸弹", "prop0", 3, "20元礼包购买");
                                    DCItem.get("十字炸弹", "prop1", 3, "20元礼包购买");
                                    DCItem.get("同色炸弹", "prop2", 1, "20元礼包购买");
                                    DCItem.get("加5步", "prop3", 1, "20元礼包购买");
                                    ToastUtil.show("畅享礼包购买成功");
                                    break;
                                case GIFTLUXURY3000:
                                    Data.gem += 500;
                                    Data.props[0] += 5;
                                    Data.props[1] += 5;
                                    Data.props[2] += 3;
                                    Data.props[3] += 3;
                                    SPUtil.commit("gem", Data.gem);
                                    SPUtil.commit("props0", Data.props[0]);
                                    SPUtil.commit("props1", Data.props[1]);
                                    SPUtil.commit("props2", Data.props[2]);
                                    SPUtil.commit("props3", Data.props[3]);
                                    DCItem.get("钻石", "zs", 500, "30元礼包购买");
                                    DCItem.get("超级炸弹", "prop0", 5, "30元礼包购买");
                                    DCItem.get("十字炸弹", "prop1", 5, "30元礼包购买");
                                    DCItem.get("同色炸弹", "prop2", 3, "30元礼包购买");
                                    DCItem.get("加5步", "prop3", 3, "30元礼包购买");
                                    ToastUtil.show("豪华礼包购买成功");
                                    break;
                                default:
                                    break;
                            }

                            // Runs for every successful payment, including types that fall into
                            // the default branch and grant nothing.
                            DCAccount.addTag("付费玩家", "");
                            DCVirtualCurrency.paymentSuccess("", type.toString(), GdxUtil.getPayAmount(type), "RMB",
                                    "小米");
                        } else {
                            // A failed payment changes no data and only shows a toast.
                            ToastUtil.show( "购买失败");
                        }
                    }
                });
            }
        });
    }

    public static FatherScreen getFatherScreen() {
        // Casting the current screen throws ClassCastException if a different screen type is
        // showing; the typed getters below behave the same way.
        return (FatherScreen) ((GameMain) Gdx.app.getApplicationListener()).getScreen();
    }

    public static NewMapScreen getNewMapScreen() {
        return (NewMapScreen) ((GameMain) Gdx.app.getApplicationListener()).getScreen();
    }

    public static RewardGame getRewardGame() {
        return (RewardGame) ((GameMain) Gdx.app.getApplicationListener()).getScreen();
    }

    public static GrowupGame getGrowupGame() {
        return (GrowupGame) ((GameMain) Gdx.app.getApplicationListener()).getScreen();
    }

    public static GameScreen getGameScreen() {
        return (GameScreen) ((GameMain) Gdx.app.getApplicationListener()).getScreen();
    }

    public static GameMain getGameMain() {
        return (GameMain) Gdx.app.getApplicationListener();
    }

    public static void setScreen(FatherScreen screen) {
        // The switch is delegated to whichever screen is current, so the current screen must be a
        // FatherScreen.
        getFatherScreen().changeScreen(screen);
    }

    public static MainActivity getActivity() {
        return (MainActivity) (Gdx.app);
    }

    // 在主线程中执行操作
    public static void handlerPost(Runnable run) {
        // The handler field lives on MainActivity, so Gdx.app must be that activity.
        getActivity().handler.post(run);
    }

    public static float getTouchX() {
        // Scales a raw pixel coordinate into game units by Const.FACW.
        return Gdx.input.getX() * Const.FACW;
    }

    public static float getTouchY() {
        // libGDX input y grows downward from the top edge, while game y grows upward from a height
        // of 960. A touch at the top edge (raw y 0) gives 960.
        return 960 - Gdx.input.getY() * Const.FACH;
    }

    // 获取当前版本
    public static String getVersion() {
        try {
            // Any failure, including the cast or a missing package, is caught and makes the method
            // return null, so callers must handle null.
            MainActivity activity = (MainActivity) Gdx.app;
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 减少体力
    public static boolean reducePower(int num) {
        // 如果体力不充足了 就开启计时恢复功能
        if (Data.power < Const.POWER_UPPER) {
            Data.isReduceLife = true;
        }

        // When there is not enough power, nothing is deducted or saved and false is returned,
        // although the flag above may already have changed.
        if (Data.power >= num) {
            Data.power -= num;
            SPUtil.commit("power", Data.power);

            // 确定体力是逐渐恢复了再保存时间 并进去减时间模式
            if (!Data.isReduceLife) {
                if (Data.isConnectInternet) {// 如果当前有网络
                    // The network time is preferred when connected because the device clock can be
                    // changed by the user.
                    Data.lastPowerTime = Data.InternetTime;
                } else {// 如果当前无网络
                    Data.lastPowerTime = System.currentTimeMillis();
                }
                SPUtil.commit("lastPowerTime", Data.lastPowerTime);
                // nanoTime counts from an arbitrary origin, so this stored value is only
                // comparable with later nanoTime readings.
                Data.lastPowerRunTimer = System.nanoTime();
                SPUtil.commit("lastPowerRunTimer", Data.lastPowerRunTimer);
            }
            return true;
        }
        return false;
    }

    // 当前的游戏Id
    private static int curGameId = 0;
    public static void setCurGameId(int gameId) {
        curGameId = gameId;
    }
    public static int getCurGameId() {
        return curGameId;
    }


    // 显示退出对话框
    public static void showExitDialog() {
        getActivity().handler.post(new Runnable() {

            @Override
            public void run() {
                // The SDK dialog is shown from the activity handler, and its result comes back
                // through onExit.
                MiCommplatform.getInstance().miAppExit(getActivity(), new OnExitListner() {

                    @Override
                    public void onExit(int errorCode) {
                        Log.e("errorCode===", errorCode + "");
                        switch (errorCode) {
                            // Only code 10001 leads to exitApp; any other code is logged and the
                            // game keeps running.
                            case 10001:
                                // 游戏退出
                                exitApp();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    public static void exitApp() {
        // 释放资源
        SoundUtil.stopMusic();
        Asset.getInst().disposeAll();

        // 关闭本地应用
        Gdx.app.exit();
        System.exit(0);
    }
}
