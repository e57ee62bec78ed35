package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs a callback on the scanner's thread once it is idle, then lets the scan results through again.
public final class CallbackTask implements Runnable {
    private final BleReaderManager manager;
    private final Function0<Unit> callback;

    public CallbackTask(BleReaderManager manager, Function0<Unit> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.invoke();
        if (manager.scanParams != null) {
            manager.scanParams.getScanSession().setPending(false);
        }
    }
}
