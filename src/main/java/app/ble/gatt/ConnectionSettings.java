package app.ble.gatt;

// How an APDU channel answers its reader.
public enum ConnectionSettings {
    DEFAULT
}
