package app.ble.gatt;

/**
 * The endpoint that a session talks to the credential server for.
 */
public interface ConnectionState {
    String getEndpoint();

    boolean isInvalid();
}
