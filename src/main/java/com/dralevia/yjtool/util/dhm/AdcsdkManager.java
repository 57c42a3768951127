/*
 * Sends a redeem code to the game's server and hands the reply back through AdcCallBack. init must
 * come first, since awardByADC reads the server address from the stored context. Each call starts
 * its own thread, which does a blocking GET through HttpUtil.get, parses the JSON reply and posts
 * the result and the message to the main looper, where the callback runs.
 */
package com.dralevia.yjtool.util.dhm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dralevia.yjtool.util.takeNum.HttpUtil;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Redeem codes: the game's server checks each code and answers a result and a message.
 */
public class AdcsdkManager {
    private static final AdcsdkManager instance = new AdcsdkManager();
    private Context context;

    public static AdcsdkManager getInstane() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so this process-wide
        // singleton holds no activity after that activity is gone.
        this.context = context.getApplicationContext();
    }

    /**
     * Asks off the main thread and answers on it.
     */
    public void awardByADC(final String code, final AdcCallBack callBack) {
        final String url = HttpUtil.serverUrl(context) + "redeem?code=";
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These defaults reach the callback whenever the request or the parsing throws, so
                // each call ends in exactly one callback, with result -1 on failure.
                int result = -1;
                String message = "网络错误";
                try {
                    // The code is URL-encoded as UTF-8, so a space, & or = in it cannot break the
                    // query string.
                    JSONObject answer = new JSONObject(HttpUtil.get(url + URLEncoder.encode(code, "UTF-8")));
                    result = answer.getInt("result");
                    message = answer.getString("message");
                } catch (Exception e) {
                    Log.e("AdcsdkManager", "no answer: " + e);
                }
                final int r = result;
                final String m = message;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResult(r, m);
                    }
                });
            }
        }).start();
    }
}
