package app.ble.gatt;

import android.bluetooth.BluetoothManager;
import android.content.Context;

// A GATT server session of the peripheral role: its host (the controller that readers' sessions report to), the
// service it offers, and its opening, closing, timing out and sending.
public abstract class SessionBase {
    private final HandlerThreadExecutor executor;
    private final Context context;
    private final GattProfile host;
    private final ServiceConfig serviceConfig;

    protected SessionBase(HandlerThreadExecutor executor, Context context, GattProfile host, ServiceConfig serviceConfig) {
        this.executor = executor;
        this.context = context;
        this.host = host;
        this.serviceConfig = serviceConfig;
    }

    public abstract boolean open();

    public abstract boolean close();

    public abstract void timeout(boolean close);

    public abstract boolean sendData(String address, byte[] data);

    protected final GattProfile getHost() {
        return host;
    }

    protected final HandlerThreadExecutor getExecutor() {
        return executor;
    }

    protected final ServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    protected final Context getContext() {
        return context;
    }

    protected final BluetoothManager getBluetoothManager() {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public final void closeSession() {
        close();
    }
}
