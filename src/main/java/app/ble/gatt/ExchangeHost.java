package app.ble.gatt;

// Ends the exchange that an APDU handler runs.
public interface ExchangeHost {
    void finish();
}
