package app.ble.gatt;

// Runs the callback of a PermitBoundTask once its permits are in.
public final class ReceiverPropertyRef5Task implements Runnable {
    private final PermitBoundTask task;

    public ReceiverPropertyRef5Task(PermitBoundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.invoke();
    }
}
