/*
 * Fetches text over HTTP from the game's server, whose base address is found by name among the
 * app's string resources; callers append a path such as settings or redeem?code= to it. init
 * fetches the settings on a new thread and gives the raw body to the listener. get is the blocking
 * fetch that the redeem path also uses.
 */
package com.dralevia.yjtool.util.takeNum;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the game's server for its settings. The address is the app's string resource game_server.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final HttpUtil instance = new HttpUtil();

    public static HttpUtil getInstance() {
        return instance;
    }

    public static String serverUrl(Context context) {
        // The resource is looked up by name at run time: if it is missing, id is 0 and getString
        // throws.
        int id = context.getResources().getIdentifier("game_server", "string", context.getPackageName());
        return context.getString(id);
    }

    /**
     * Off the main thread: with no answer, or one that the listener cannot read, nothing is set.
     */
    public void init(Context context, final takeNumCallbackListener listener) {
        final String url = serverUrl(context) + "settings";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from the fetch and from the listener both end in this catch, so
                    // neither escapes the worker thread.
                    listener.dealNumer(get(url));
                } catch (Exception e) {
                    Log.e(TAG, "settings not taken: " + e);
                }
            }
        }).start();
    }

    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Five-second limits on connecting and on each read make a dead server throw instead of
        // blocking the thread.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // getInputStream throws on an HTTP error status, so only a successful reply is read; the
        // body is always decoded as UTF-8, whatever the headers say.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
