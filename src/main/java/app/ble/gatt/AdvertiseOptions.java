package app.ble.gatt;

// Follows the advertising of the peripheral role: started, failed, timed out.
public interface AdvertiseOptions {
    void onAdvertisingStarted();

    void onAdvertisingFailed();

    void onAdvertisingTimeout();
}
