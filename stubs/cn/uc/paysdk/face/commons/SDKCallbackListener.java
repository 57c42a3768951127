package cn.uc.paysdk.face.commons;

/**
 * Stand-in for the pay SDK's callback (a billing service, not rebuilt here).
 */
public interface SDKCallbackListener {
    void onSuccessful(int type, Response response);

    void onErrorResponse(SDKError error);
}
