package com.dralevia.yjtool.util.dhm;

/**
 * Answer to a redeem code: result 0 means redeemed, message is the server's text.
 */
public interface AdcCallBack {
    void onResult(int result, String message);
}
