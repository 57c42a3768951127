/*
 * Wraps the pay SDK for one activity. init registers a listener whose main-thread Handler turns
 * pay SDK messages into PaySuccessInterface calls. pay writes the order to the YJSDKOrders
 * preferences before handing it to the pay SDK, and award removes it before reporting success.
 * init must run before any other call, because every method uses the stored activity. The
 * lifecycle methods forward each activity event name to the pay SDK, and exitGame shows the quit
 * dialog.
 */
package com.dralevia.yjtool.util.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralevia.yjtool.util.JYPaySDKListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

import cn.uc.paysdk.PaySDK;

/**
 * The game's side of the pay SDK. Each order stays on record (order id → product id) until the
 * pay SDK reports it paid, so an order paid later is still awarded, once, by orderQuery.
 */
public class YJSDKManager {
    private static final String TAG = "YJSDKManager";
    private static final YJSDKManager instance = new YJSDKManager();
    private Activity activity;
    /**
     * payCallback and payId keep only the latest pay call, so cancel and failure messages are
     * reported against the product asked for last.
     */
    private PaySuccessInterface payCallback;
    private int payId;

    public static YJSDKManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        PaySDK.init(activity, new JYPaySDKListener(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Log.d(TAG, "pay SDK ready");
                        break;
                    case 2:
                        try {
                            // The paid product comes from the order id in the message rather than
                            // from payId, so the right product is awarded even when another pay
                            // call came in between; award skips an order that was already awarded.
                            award(new JSONObject((String) msg.obj).getString("CP_ORDER_ID"), payCallback);
                        } catch (JSONException e) {
                            Log.e(TAG, "paid order unreadable: " + msg.obj);
                        }
                        break;
                    case 0:
                        // Cancel and failure carry no order, so they report payId, the product of
                        // the latest pay call.
                        payCallback.doPayCancel(payId);
                        break;
                    case -1:
                        payCallback.doPayFalse(payId);
                        break;
                }
            }
        }));
    }

    public void pay(int id, float price, String name, PaySuccessInterface callback) {
        payId = id;
        payCallback = callback;
        // A fresh UUID for each call, so two buys of the same product become separate orders.
        String orderId = UUID.randomUUID().toString();
        // commit writes synchronously, so the order is stored before the pay SDK can answer, and a
        // process that dies mid-payment still leaves it for orderQuery.
        orders().edit().putInt(orderId, id).commit();
        PaySDK.pay(activity, orderId, price, name);
    }

    public void orderQuery(PaySuccessInterface callback) {
        // Loops over its own copy of the order ids, so the removals that award makes cannot
        // disturb the loop.
        for (String orderId : new ArrayList<>(orders().getAll().keySet())) {
            if (PaySDK.isPaid(orderId)) {
                award(orderId, callback);
            }
        }
    }

    private void award(String orderId, PaySuccessInterface callback) {
        SharedPreferences orders = orders();
        // Removing the entry before the callback means a repeated report or query of this order
        // finds nothing and awards nothing a second time.
        if (orders.contains(orderId)) {
            int id = orders.getInt(orderId, 0);
            orders.edit().remove(orderId).commit();
            callback.doPaySuccess(id);
        }
    }

    private SharedPreferences orders() {
        // A private per-app preferences file that outlives the process, which is what lets
        // orderQuery find orders from an earlier run.
        return activity.getSharedPreferences("YJSDKOrders", Activity.MODE_PRIVATE);
    }

    public void exitGame(final ExitGameInterface callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exit();
                        // finish comes after exit, so the game's exit handler runs while the
                        // activity is still alive.
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .show();
    }

    public void onResume() {
        // Each lifecycle method forwards the event name; onNewIntent also appends the intent's
        // text.
        PaySDK.onLifecycle(activity, "onResume");
    }

    public void onPause() {
        PaySDK.onLifecycle(activity, "onPause");
    }

    public void onStart() {
        PaySDK.onLifecycle(activity, "onStart");
    }

    public void onStop() {
        PaySDK.onLifecycle(activity, "onStop");
    }

    public void onNewIntentInvoked(Intent intent) {
        PaySDK.onLifecycle(activity, "onNewIntent " + intent);
    }

    public void onDestroy() {
        PaySDK.onLifecycle(activity, "onDestroy");
    }
}
