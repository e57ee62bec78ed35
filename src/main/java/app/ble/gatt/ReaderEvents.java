package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.BluetoothMode;

// The reader-side events that the connection manager follows.
public final class ReaderEvents {
    private ReaderEvents() {
    }

    public interface ReaderEventListener {
        void onDualModeRefresh();

        void onStateUnchanged();

        void onModeChanged(BluetoothMode oldMode, BluetoothMode newMode);

        void onDualRestart();

        void onModeStopped();

        void onModeIdle();
    }
}
