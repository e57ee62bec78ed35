package app.ble.gatt;

/**
 * A session with the credential server, as the session's components are built for it.
 */
public interface SessionToken {
}
