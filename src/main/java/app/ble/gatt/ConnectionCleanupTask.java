/*
 * Tears down a ConnectionController's Bluetooth connection when run: it closes the session and
 * unregisters the Bluetooth state receiver, then either keeps a pending connection that the
 * scanner still matches, or closes the reader link, disconnects the channel and runs a completion
 * callback. All controller state is read and written through the controller's static accessors.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConnectionCleanupTask implements Runnable {
    public final ConnectionController controller;
    public final Function0<Unit> fallback;

    public ConnectionCleanupTask(ConnectionController controller, Function0<Unit> fallback) {
        this.controller = controller;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        SessionRef closingSession;
        if ((closingSession = ConnectionController.getSession(this.controller)) != null) {
            closingSession.close();
        }

        BluetoothStateChangeReceiver stateReceiver;
        if ((stateReceiver = ConnectionController.access$getBluetoothReceiver$p(this.controller)) != null) {
            stateReceiver.unRegister();
        }

        // A pending connection that the scanner still matches is kept alive instead of being torn down
        ConnectionController.PendingConnection pending = ConnectionController.getPending(this.controller);
        if (pending != null) {
            if (ConnectionController.access$getScanner$p(this.controller).matches(pending.getPendingKey())) {
                // When a stop is already pending, only the key is cleared; no restart is scheduled
                // and no callback runs.
                if (ConnectionController.access$getStopPending$p(this.controller)) {
                    ConnectionController.access$setBleKey$p(this.controller, null);
                    return;
                }

                // Otherwise the connection is marked to restart on disconnect, and the fallback is
                // stored to run later instead of now.
                ConnectionController.access$setBleKey$p(this.controller, null);
                ConnectionController.access$setRestartOnDisconnect$p(this.controller, true);
                ConnectionController.access$setOnComplete$p(this.controller, this.fallback);
                return;
            }
        }

        // The reader link is closed only while a key is still set.
        if (ConnectionController.access$getBleKey$p(this.controller) != null) {
            ConnectionController.access$getReaderLink$p(this.controller).close();
        }

        ConnectionController.access$setBleKey$p(this.controller, null);
        BleChannel channel;
        if ((channel = ConnectionController.access$getChannel$p(this.controller)) != null) {
            channel.disconnect();
            // Nulling the channel keeps a repeated run from disconnecting it twice.
            ConnectionController.access$setChannel$p(this.controller, null);
        }

        // A stored completion callback takes precedence, so the fallback runs only when none is
        // stored; if both are null, nothing runs.
        Function0<?> onClose = ConnectionController.access$getOnComplete$p(this.controller);
        if (onClose != null) {
            onClose.invoke();
        } else if (this.fallback != null) {
            this.fallback.invoke();
        }

        // Both flags are reset only on this full teardown path; the early returns above leave them
        // as they were.
        ConnectionController.access$setStopPending$p(this.controller, false);
        ConnectionController.access$setStartPending$p(this.controller, false);
    }
}
