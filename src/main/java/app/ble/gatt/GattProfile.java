package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.SessionState;

// Follows the GATT server of the peripheral role: its scans, readers connecting and leaving.
public interface GattProfile {
    void onScanStarted();

    void onScanStopped();

    void onScanFailed();

    void onScanResult();

    void onConnectionStarted();

    void onConnectionEstablished();

    void onConnectionClosing();

    SessionStore onDeviceFound(ReaderDevice device);

    void onSessionStateChanged(SessionState state);

    void onDeviceDisconnected(ReaderDevice device, SessionState state);

    boolean isTapAllowed(String address);
}
