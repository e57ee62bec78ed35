package app.ble.gatt;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Restarts the peripheral role with its context and configuration, advertising while Bluetooth is on, then runs the
// callback.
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
        Context context = ConnectionController.access$getContext$p(controller);
        new StartScanTask(controller, context, ConnectionController.access$getScanConfiguration$p(controller)).run();
        if (BleSupportHelper.isBleEnabled(context)) {
            ConnectionController.access$getChannel$p(controller).startAdvertising();
        }
        if (onComplete != null) {
            onComplete.invoke();
        }
    }
}
