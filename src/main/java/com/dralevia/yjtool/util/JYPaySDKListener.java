/*
 * Turns callbacks from the UC pay SDK into messages on the Handler given at construction, which is
 * the only way results reach the caller. Initialization reports what=1, a successful payment
 * reports what=2 carrying the raw data string, and failures report what=0 or what=-1 carrying an
 * error text. On payment success the order JSON is parsed first, then the message is posted. Every
 * path calls sendMessage, so the handler must not be null.
 */
package com.dralevia.yjtool.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class JYPaySDKListener implements SDKCallbackListener {
    private static final String TAG = "JYPaySDKListener";
    private Handler mHandler;

    public JYPaySDKListener(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void onErrorResponse(SDKError error) {
        handleErrResp(error);
    }

    @Override
    public void onSuccessful(int type, Response response) {
        // The branch is chosen by response.getType(), not by the type argument; any other type
        // posts nothing.
        if (response.getType() == 100) {//初始化成功
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
            Log.d(TAG, "支付初始化成功，可以调用支付接口了");
        } else if (response.getType() == 101) {//支付成功
            response.setMessage("00");
            handlePayResp(response);
            handlePaySucc(type, response);
        }
    }

    /**
     * 处理支付成功(type == 101)响应，读取<code>data</code>中的订单数据
     *
     * @param response
     */
    private void handlePayResp(Response response) {
        // Parse errors are caught here, so the what=2 message below is still posted even when the
        // data is not valid JSON.
        try {

            // Null or empty data skips parsing entirely; optString gives an empty string for any
            // key the JSON lacks.
            if (!TextUtils.isEmpty(response.getData())) {
                JSONObject jsonObject = new JSONObject(response.getData());
                //商户订单号
                String cp_order_id = jsonObject.optString("CP_ORDER_ID");
                //交易流水号
                String sdk_order_id = jsonObject.optString("TRADE_ID");
                //支付金额
                String pay_money = jsonObject.optString("PAY_MONEY");
                //支付类型
                String pay_type = jsonObject.optString("PAY_TYPE");
                //订单状态
                String order_state = jsonObject.optString("ORDER_STATUS");
                //支付完成时间
                String pay_time = jsonObject.optString("ORDER_FINISH_TIME");
                //产品名称
                String pro_instro = jsonObject.optString("PRO_NAME");
                //扩展字段
                String cpextInfo = jsonObject.optString("EXT_INFO");
                String attach_info = jsonObject.optString("ATTACH_INFO");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument is not read; only the response data matters here.
     */
    private void handlePaySucc(int type, Response response) {
        Message msg = new Message();
        msg.what = 2;
        // With empty data obj stays null, so the handler's what=2 case must accept a null obj.
        if (!TextUtils.isEmpty(response.getData())) {
            msg.obj = response.getData();
        }
        mHandler.sendMessage(msg);
    }

    private void handleErrResp(SDKError error) {
        String errorMessage = error.getMessage();
        // Falls back to a fixed text so the handler always gets a non-empty string in obj.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "SDK occur error!";
        }
        // Only code 0 maps to what=0; codes 1, 2, 3 and any other code all post what=-1. For
        // example, code 3 with an empty message posts what=-1 with obj set to the fallback text.
        switch (error.getCode()) {
            case 0:
                Message message1 = new Message();
                message1.what = 0;
                message1.obj = errorMessage;
                mHandler.sendMessage(message1);
                break;
            case 1:
                Message message2 = new Message();
                message2.what = -1;
                message2.obj = errorMessage;
                mHandler.sendMessage(message2);

                break;
            case 2:
                Message message3 = new Message();
                message3.what = -1;
                message3.obj = errorMessage;
                mHandler.sendMessage(message3);
                break;
            case 3:
                Message message5 = new Message();
                message5.what = -1;
                message5.obj = errorMessage;
                mHandler.sendMessage(message5);
                break;
            default:
                Message message4 = new Message();
                message4.what = -1;
                message4.obj = errorMessage;
                mHandler.sendMessage(message4);
                break;
        }
    }
}
