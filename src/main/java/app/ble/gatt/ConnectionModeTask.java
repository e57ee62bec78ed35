package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.BluetoothMode;

// Starts the peripheral role that a change to the dual mode added.
public final class ConnectionModeTask implements Runnable {
    private final MobileKeysConnectionManager manager;

    public ConnectionModeTask(MobileKeysConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.updateForMode(BluetoothMode.PERIPHERAL);
    }
}
