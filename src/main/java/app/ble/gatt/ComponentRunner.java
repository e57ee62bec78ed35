package app.ble.gatt;

/**
 * Runs a group of components before a connection is used.
 */
public interface ComponentRunner {
    RunResult execute();
}
