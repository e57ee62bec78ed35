package app.ble.gatt;

// Runs the callback of a PermitBoundTask once its permits are in.
public final class PermitCallbackTask implements Runnable {
    private final PermitBoundTask task;

    public PermitCallbackTask(PermitBoundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.invoke();
    }
}
