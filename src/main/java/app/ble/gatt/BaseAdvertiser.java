package app.ble.gatt;

import android.bluetooth.BluetoothManager;
import android.content.Context;

// The advertising of the peripheral role: what it advertises, whether its connectable and non-connectable
// advertisements run, and the listener told when advertising starts or fails.
public abstract class BaseAdvertiser {
    private final HandlerThreadExecutor executor;
    private final Context context;
    private final AdvertiseParams params;
    private final ConfigHolder configHolder;
    private final AdvertiseOptions options;
    private boolean connectable;
    private boolean nonConnectable;

    protected BaseAdvertiser(HandlerThreadExecutor executor, Context context, AdvertiseParams params, ConfigHolder configHolder,
            AdvertiseOptions options) {
        this.executor = executor;
        this.context = context;
        this.params = params;
        this.configHolder = configHolder;
        this.options = options;
    }

    public abstract boolean startAdvertising();

    public abstract boolean stopAdvertising();

    public abstract boolean isBleEnabled();

    protected final AdvertiseParams getParams() {
        return params;
    }

    protected final Context getContext() {
        return context;
    }

    protected final BluetoothManager getBluetoothManager() {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public final boolean isAdvertising() {
        return connectable;
    }

    protected final void restartAdvertising() {
        stopAdvertising();
        startAdvertising();
    }

    protected final void onConnectableStarted() {
        connectable = true;
        options.onAdvertisingStarted();
    }

    // The connectable advertisement failed to start: nothing advertises.
    protected final void onConnectableFailed() {
        connectable = false;
        options.onAdvertisingFailed();
    }

    protected final void onNonConnectableStarted() {
        nonConnectable = true;
    }

    protected final void onNonConnectableFailed() {
        nonConnectable = false;
    }

    protected final void stopBase() {
        connectable = false;
    }

    protected final void stopBaseNonConnectable() {
        nonConnectable = false;
    }
}
