package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

// Follows the frames of a central session: fragments received, the end-of-transaction frame, signal, timeouts.
public interface ScanObserver {
    void onFragment(byte[] fragment);

    void onDataReceived(byte[] data);

    void onRssiUpdate(int rssi);

    void onScanTimeout(TimeoutEvent timer, long timeUntilChecked);

    ReaderConnectionListener getReaderConnectionListener();
}
