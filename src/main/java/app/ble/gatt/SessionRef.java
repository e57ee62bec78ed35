package app.ble.gatt;

// A running session with a reader, closed when the role stops.
public interface SessionRef {
    void close();
}
