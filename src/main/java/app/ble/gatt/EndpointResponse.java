package app.ble.gatt;

/**
 * An endpoint server's answer: the HTTP status and the body, if any.
 */
public final class EndpointResponse {
    private final int statusCode;
    private final String body;

    public EndpointResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    /** The status code with its class (informational, success, redirect, client or server error). */
    public static String describeStatusCode(int statusCode) {
        String[] classes = {"informational", "success", "redirect", "client error", "server error"};
        int index = statusCode / 100 - 1;
        return statusCode + (index >= 0 && index < classes.length ? " " + classes[index] : "");
    }
}
