package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.BluetoothMode;

// The reader-side events of the SDK, posted on its event bus; and what the connection manager follows of them.
public final class ReaderEvents {
    private final EventBus eventBus;

    public ReaderEvents(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void post(Object event) {
        eventBus.post(event);
    }

    public interface ReaderEventListener {
        void onDualModeRefresh();

        void onStateUnchanged();

        void onModeChanged(BluetoothMode oldMode, BluetoothMode newMode);

        void onDualRestart();

        void onModeStopped();

        void onModeIdle();
    }
}
