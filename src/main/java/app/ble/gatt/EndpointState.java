package app.ble.gatt;

/**
 * The endpoint that a session talks to the credential server for.
 */
public interface EndpointState {
    String getEndpoint();

    boolean isInvalid();
}
