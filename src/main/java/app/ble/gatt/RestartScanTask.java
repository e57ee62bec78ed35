package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Restarts the peripheral role with its context and configuration, then runs the callback.
public final class RestartScanTask implements Runnable {
    private final ConnectionController controller;
    private final Function0<Unit> onComplete;

    public RestartScanTask(ConnectionController controller, Function0<Unit> onComplete) {
        this.controller = controller;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        new ConnectionCleanupTask(controller, null).run();
        new StartScanTask(controller, ConnectionController.access$getContext$p(controller),
                ConnectionController.access$getScanConfiguration$p(controller)).run();
        if (onComplete != null) {
            onComplete.invoke();
        }
    }
}
