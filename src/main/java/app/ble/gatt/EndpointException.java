package app.ble.gatt;

/**
 * A failed endpoint request: no answer, or the server unavailable.
 */
public class EndpointException extends Exception {
    public EndpointException(String message) {
        super(message);
    }

    public EndpointException(String message, Throwable cause) {
        super(message, cause);
    }
}
