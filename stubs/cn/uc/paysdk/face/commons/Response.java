package cn.uc.paysdk.face.commons;

/**
 * Stand-in for the pay SDK's answer: type 100 ready, 101 paid with the order's JSON as data.
 */
public class Response {
    private final int type;
    private final String data;
    private String message;

    public Response(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
