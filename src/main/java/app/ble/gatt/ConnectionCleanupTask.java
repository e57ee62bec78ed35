package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConnectionCleanupTask implements Runnable {
    public final ConnectionController manager;
    public final Function0<Unit> fallback;

    public ConnectionCleanupTask(ConnectionController manager, Function0<Unit> fallback) {
        this.manager = manager;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        SessionRef closingSession;
        if ((closingSession = ConnectionController.getSession(this.manager)) != null) {
            closingSession.close();
        }

        BluetoothStateChangeReceiver stateReceiver;
        if ((stateReceiver = ConnectionController.access$getBluetoothReceiver$p(this.manager)) != null) {
            stateReceiver.unRegister();
        }

        // A pending connection that the scanner still matches is kept alive instead of being torn down
        ConnectionController.PendingConnection pending = ConnectionController.getPending(this.manager);
        if (pending != null) {
            if (ConnectionController.access$getScanner$p(this.manager).matches(pending.getPendingKey())) {
                if (ConnectionController.access$getStopPending$p(this.manager)) {
                    ConnectionController.access$setBleKey$p(this.manager, null);
                    return;
                }

                ConnectionController.access$setBleKey$p(this.manager, null);
                ConnectionController.access$setRestartOnDisconnect$p(this.manager, true);
                ConnectionController.access$setOnComplete$p(this.manager, this.fallback);
                return;
            }
        }

        if (ConnectionController.access$getBleKey$p(this.manager) != null) {
            ConnectionController.access$getReaderLink$p(this.manager).close();
        }

        ConnectionController.access$setBleKey$p(this.manager, null);
        BleChannel channel;
        if ((channel = ConnectionController.access$getChannel$p(this.manager)) != null) {
            channel.disconnect();
            ConnectionController.access$setChannel$p(this.manager, null);
        }

        Function0<?> onClose = ConnectionController.access$getOnComplete$p(this.manager);
        if (onClose != null) {
            onClose.invoke();
        } else if (this.fallback != null) {
            this.fallback.invoke();
        }

        ConnectionController.access$setStopPending$p(this.manager, false);
        ConnectionController.access$setStartPending$p(this.manager, false);
    }
}
