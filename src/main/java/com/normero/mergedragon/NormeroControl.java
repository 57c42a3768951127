/*
 * Static bridge linking an Android activity, the exchange and payment SDK managers, and the Unity
 * game. init must run first, because the stored activity backs every toast and SharedPreferences
 * read. A paid order, a delayed order re-query, or a successful code exchange maps a numeric id to
 * a product name and sends it to Unity's "GGEventManager" object. Some ids also store today's
 * date, formatted as yyyy-MM-dd, under a key in the "MergeDragon" preferences. isBuyToday and
 * isBuyThirty later compare those stored strings with today to gate daily and thirty-day
 * purchases.
 */
package com.normero.mergedragon;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.dralevia.yjtool.util.dhm.AdcCallBack;
import com.dralevia.yjtool.util.dhm.AdcsdkManager;
import com.dralevia.yjtool.util.tool.ExitGameInterface;
import com.dralevia.yjtool.util.tool.PaySuccessInterface;
import com.dralevia.yjtool.util.tool.YJSDKManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class  NormeroControl {
    /**
     * Set only by init; the static methods that use toasts or preferences need it to be non-null.
     */
    static Activity mActivity;
    public static String CDKEY = "YOUR_CDKEY";

    public static void init(Activity activity) {
        mActivity = activity;
        AdcsdkManager.getInstane().init(mActivity);
    }

    public static void awardByADC(String cdKey) {
        AdcsdkManager.getInstane().awardByADC(cdKey, new AdcCallBack() {
            @Override
            public void onResult(int result, String message) {
                // Result 0 both shows a toast and grants "tiny2x" before passing the message on;
                // any other result only forwards the message.
                if (result == 0) {
                    Toast.makeText(mActivity, "兑换成功", Toast.LENGTH_SHORT).show();
                    NormeroControl.purchaseSuccess("tiny2x");
                    GiftActivity.checkResult(message);
                } else {
                    GiftActivity.checkResult(message);
                }
            }
        });
    }

    public static void pay(int id, float price, String name) {
        YJSDKManager.getInstance().pay(id, price, name, new PaySuccessInterface() {
            @Override
            public void doPaySuccess(int id) {
                NormeroControl.orderQueryAward(id);
            }

            @Override
            public void doPayFalse(int id) {

            }

            @Override
            public void doPayCancel(int id) {

            }
        });
    }

    public static void orderQuery() {
        // A Handler with no arguments binds to the calling thread's Looper, so orderQuery must be
        // called on a thread that has one, such as the main thread; the query starts 3000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YJSDKManager.getInstance().orderQuery(new PaySuccessInterface() {
                    @Override
                    public void doPaySuccess(int id) {
                        NormeroControl.orderQueryAward(id);
                    }

                    @Override
                    public void doPayFalse(int id) {

                    }

                    @Override
                    public void doPayCancel(int id) {

                    }
                });
            }
        }, 3000L);
    }

    static void orderQueryAward(int id) {
        // Ids 14 to 20 and any id not listed fall to default and grant nothing. Ids 3, 5, 9, 11
        // and 13 also record today's date; for example, id 11 sends "large2x" and stores today
        // under key "68".
        switch (id) {
            case 0: {//新手礼包
                purchaseSuccess("starter_pack");
            }
            break;
            case 1: {
                purchaseSuccess("premium_land_2a");
            }
            break;
            case 2: {
                purchaseSuccess("premium_land");
            }
            break;
            case 3: { //每日礼包
                purchaseSuccess("dailypass1");
                setBuySuccess("Thirty");
            }
            break;
            case 4: {
                purchaseSuccess("medium");
            }
            break;
            case 5: { //2x
                purchaseSuccess("medium2x");
                setBuySuccess("30");
            }
            break;
            case 6: {
                purchaseSuccess("tiny");
            }
            break;
            case 7: { //2x
                purchaseSuccess("tiny2x");
            }
            break;
            case 8: {
                purchaseSuccess("small");
            }
            break;
            case 9: { //2x
                purchaseSuccess("small2x");
                setBuySuccess("20");
            }
            break;
            case 10: {
                purchaseSuccess("large");
            }
            break;
            case 11: { //2x
                purchaseSuccess("large2x");
                setBuySuccess("68");
            }
            break;
            case 12: {
                purchaseSuccess("verylarge");
            }
            break;
            case 13: { //2x
                purchaseSuccess("verylarge2x");
                setBuySuccess("128");
            }
            break;
            case 21: {
                purchaseSuccess("timedbundlechest_2");
            }
            break;
            case 22: {
                purchaseSuccess("timedbundlechest_3");
            }
            break;
            case 23: {
                purchaseSuccess("timedbundlechest_4");
            }
            break;
            case 24: {
                purchaseSuccess("timedbundlechest_5");
            }
            break;
            case 25: {
                purchaseSuccess("timedbundlechest_6");
            }
            break;
            case 26: {
                purchaseSuccess("timedbundlechest_7");
            }
            break;
            case 27: {
                purchaseSuccess("timedbundlechest_8");
            }
            break;
            case 28: {
                purchaseSuccess("timedbundlechest_9");
            }
            break;
            default: {
            }
            break;
        }
    }

    private static void purchaseSuccess(String name) {
        // The string must match a product name the Unity side recognises; delivery goes to the
        // GameObject and method named here.
        UnityPlayer.UnitySendMessage("GGEventManager", "PurchaseSuccess", name);
    }

    public static void exitGame() {
        YJSDKManager.getInstance().exitGame(new ExitGameInterface() {
            @Override
            public void exit() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    public static boolean isBuyToday(String name) {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("MergeDragon", Activity.MODE_PRIVATE);
        // A key never written returns the fallback string, which is compared like any stored date.
        // For example, after setBuySuccess("20") today, isBuyToday("20") is true today and false
        // from tomorrow on.
        String set = sharedPreferences.getString(name, "2018-07-09");
        // Uses the device's default time zone, so "today" follows the local clock on both write
        // and read.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = formatter.format(new Date());
        return set.equals(str);

    }

    private static void setBuySuccess(String name) {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("MergeDragon", Activity.MODE_PRIVATE);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = formatter.format(new Date());
        // apply writes asynchronously, but the in-memory value is visible to the next getString at
        // once.
        sharedPreferences.edit().putString(name, str).apply();
    }

    public static boolean isBuyThirty() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("MergeDragon", Activity.MODE_PRIVATE);
        // Reads the key written by id 3 (the daily pack). Stored dates 10 days ago give day=10 and
        // return true; 31 days ago gives false; a date later than today gives a negative count and
        // also returns true.
        String set = sharedPreferences.getString("Thirty", "2018-06-09");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = formatter.format(new Date());
        Date setTime = null;
        Date today = null;
        try {
            setTime = formatter.parse(set);
            today = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int day = daysBetween(setTime, today);
        return day <= 30;
    }

    private static int daysBetween(Date date1, Date date2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();
        // Both dates are parsed at midnight, so the integer division yields whole days and
        // truncates any remainder toward zero.
        long between_days = (time2 - time1) / DateUtils.DAY_IN_MILLIS;

        // toIntExact throws ArithmeticException if the day count does not fit in an int.
        return Math.toIntExact(between_days);
    }

    /**
     * Has a side effect: the first call on a new day stores today and returns false, and every
     * later call that day returns true.
     */
    public static boolean isSameDay() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("MergeDragon", Activity.MODE_PRIVATE);
        String set = sharedPreferences.getString("LoginTime", "2018-07-09");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = formatter.format(new Date());
        if (set.equals(str)) {
            return true;
        } else {
            sharedPreferences.edit().putString("LoginTime", str).apply();
            return false;
        }
    }
}
