package app.ble.gatt;

// Follows the advertising of the peripheral role.
public interface BaseAdvertiser {
    void onAdvertisingStarted();

    void onAdvertisingFailed();

    void onAdvertisingTimeout();
}
