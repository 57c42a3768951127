package cn.uc.paysdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

/**
 * Stand-in for the pay SDK's entry (a billing service, not rebuilt here). It answers unpaid:
 * nothing in the app sets {@link #paid}; only test code does.
 */
public class PaySDK {
    private static final String TAG = "PaySDK";
    public static boolean paid;
    private static final Set<String> orders = new HashSet<>();
    /** What the app handed to init; tests answer through it as the pay SDK would. */
    public static SDKCallbackListener listener;

    public static void init(Activity activity, SDKCallbackListener callbackListener) {
        listener = callbackListener;
        listener.onSuccessful(100, new Response(100, null));
    }

    public static void pay(Activity activity, String orderId, float price, String name) {
        orders.add(orderId);
        if (!paid) {
            listener.onErrorResponse(new SDKError(1, "未支付"));
            return;
        }
        try {
            JSONObject order = new JSONObject().put("CP_ORDER_ID", orderId)
                    .put("PAY_MONEY", String.valueOf(price)).put("PRO_NAME", name);
            listener.onSuccessful(101, new Response(101, order.toString()));
        } catch (JSONException e) {
            listener.onErrorResponse(new SDKError(2, e.getMessage()));
        }
    }

    public static boolean isPaid(String orderId) {
        return paid && orders.contains(orderId);
    }

    public static void onLifecycle(Activity activity, String state) {
        Log.d(TAG, activity.getClass().getSimpleName() + " " + state);
    }
}
