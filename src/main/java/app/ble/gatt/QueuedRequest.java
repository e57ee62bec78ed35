package app.ble.gatt;

/**
 * A request that waits for a session's connection.
 */
public interface QueuedRequest {
}
