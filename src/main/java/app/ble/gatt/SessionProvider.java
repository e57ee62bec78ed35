package app.ble.gatt;

// Hands out the session that a connection's status is reported to.
public interface SessionProvider {
    ConnectionSession getSession();
}
