package app.ble.gatt;

// Tries the scan again with one attempt fewer.
public final class RetryScanTask implements Runnable {
    private final ReaderControllerImpl controller;
    private final int attempts;

    public RetryScanTask(ReaderControllerImpl controller, int attempts) {
        this.controller = controller;
        this.attempts = attempts;
    }

    @Override
    public final void run() {
        ReaderControllerImpl.retryScan(this.controller, this.attempts - 1);
    }
}
