package app.ble.gatt;

// How a reader reaches the phone.
public enum ReaderTransport {
    BLE_CENTRAL,
    BLE_PERIPHERAL
}
