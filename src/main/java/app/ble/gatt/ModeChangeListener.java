package app.ble.gatt;

// What follows the Bluetooth mode of the scan service: the connection manager and its opening scanner.
public interface ModeChangeListener {
}
