package app.ble.gatt;

// Restarts the BLE scan of a scanner, so that its settings take the readers' latest state.
public final class UpdateTask implements Runnable {
    private final BleReaderManager manager;

    public UpdateTask(BleReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.restartScan(null);
    }
}
