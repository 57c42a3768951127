/*
 * Receives the raw settings body that HttpUtil.init fetched, on its worker thread.
 */
package com.dralevia.yjtool.util.takeNum;

public interface takeNumCallbackListener {
    void dealNumer(String response);
}
