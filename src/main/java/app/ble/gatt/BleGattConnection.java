package app.ble.gatt;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.Map;

// The GATT connection of the central role: its GATT client is made when a reader is first connected to.
public final class BleGattConnection {
    private final Context context;
    private final HandlerThreadExecutor executor;
    private final Map<Integer, UuidPair> uuidPairs;
    private final ConnectionOptions options;
    private final ConnectionConfig config;
    private GattConnector client;

    public BleGattConnection(Context context, HandlerThreadExecutor executor, Map<Integer, UuidPair> uuidPairs, ConnectionOptions options,
            ConnectionConfig config) {
        this.context = context;
        this.executor = executor;
        this.uuidPairs = uuidPairs;
        this.options = options;
        this.config = config;
    }

    public boolean connect(Reader reader, GattEventHandler session) {
        if (client == null) {
            client = new Api23GattConnector(context, executor, uuidPairs, options, config, ConnectionConfig.ConnectionSettingsBuilder.HIGH);
        }
        return client.connect((Beacon) reader, session);
    }

    public boolean isActive() {
        return client != null && client.isActive();
    }

    public Beacon getDevice() {
        return client == null ? null : client.getDevice();
    }

    public void disconnectGatt() {
        if (client != null) {
            client.disconnectGatt();
        }
    }

    public boolean close() {
        return client != null && client.close();
    }
}
