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
        BleSession closingSession;
        if ((closingSession = ConnectionController.getSession(this.manager)) != null) {
            closingSession.close();
        }

        BluetoothStateChangeReceiver stateReceiver;
        if ((stateReceiver = ConnectionController.getStateReceiver(this.manager)) != null) {
            stateReceiver.unRegister();
        }

        // A pending connection that the scanner still matches is kept alive instead of being torn down
        ConnectionController.PendingConnection pending = ConnectionController.getPending(this.manager);
        if (pending != null) {
            if (ConnectionController.getScanner(this.manager).matches(pending.getPendingKey())) {
                if (ConnectionController.isClosing(this.manager)) {
                    ConnectionController.clearSession(this.manager);
                    return;
                }

                ConnectionController.clearSession(this.manager);
                ConnectionController.setConnected(this.manager, true);
                ConnectionController.setFallback(this.manager, this.fallback);
                return;
            }
        }

        if (ConnectionController.getSessionHolder(this.manager) != null) {
            ConnectionController.getReceiverState(this.manager).close();
        }

        ConnectionController.clearSession(this.manager);
        BleChannel channel;
        if ((channel = ConnectionController.getChannel(this.manager)) != null) {
            channel.disconnect();
            ConnectionController.setChannel(this.manager, null);
        }

        Function0<?> onClose = ConnectionController.getOnClose(this.manager);
        if (onClose != null) {
            onClose.invoke();
        } else if (this.fallback != null) {
            this.fallback.invoke();
        }

        ConnectionController.setBusy(this.manager, false);
        ConnectionController.setConnecting(this.manager, false);
    }
}
