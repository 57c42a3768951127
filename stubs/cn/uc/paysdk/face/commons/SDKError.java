package cn.uc.paysdk.face.commons;

/**
 * Stand-in for the pay SDK's error: code 0 the user cancelled, any other code a failure.
 */
public class SDKError {
    private final int code;
    private final String message;

    public SDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
