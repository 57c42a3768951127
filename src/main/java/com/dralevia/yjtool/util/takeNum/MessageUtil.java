/*
 * Holds the last settings body handed to initUm and reads fields from it. A body that does not
 * parse resets the settings to an empty object, so each getter then gives an empty string or 0
 * instead of throwing.
 */
package com.dralevia.yjtool.util.takeNum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's settings: billing type (um_number), free and the ad switch (gg_open).
 */
public class MessageUtil {
    private static final MessageUtil instance = new MessageUtil();
    private JSONObject settings = new JSONObject();

    public static MessageUtil getInstance() {
        return instance;
    }

    public void initUm(String response) {
        try {
            settings = new JSONObject(response);
        } catch (JSONException e) {
            settings = new JSONObject();
        }
    }

    public String getUm_Number() {
        return settings.optString("um_number");
    }

    public String getFree() {
        return settings.optString("free");
    }

    public int getGGOpen() {
        return settings.optInt("gg_open");
    }
}
