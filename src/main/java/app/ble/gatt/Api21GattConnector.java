/*
 * Extends the API 19 connector with GATT calls available from Android 5.0 (API 21): MTU
 * negotiation, connection priority, and opening the connection with an autoConnect flag from the
 * config. Each request records a SessionState via setState before the platform call is made, and
 * reported MTU values go to the current session handler.
 */
package app.ble.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;

import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.util.GattErrors;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Api21GattConnector extends Api19GattConnector {

    /**
     * Instance logger, assigned once in the constructor.
     */
    private final Logger logger;

    public Api21GattConnector(Context context,
                              HandlerThreadExecutor executor,
                              Map<Integer, ? extends UuidPair> uuidMap,
                              ConnectionOptions options,
                              ConnectionConfig config,
                              ConnectionConfig.ConnectionSettingsBuilder builder) {
        super(context, executor, uuidMap, options, config, builder);

        Logger log = LoggerFactory.getLogger(Api21GattConnector.class);
        // Throws a NullPointerException before the field is assigned, so logger is never null
        // after construction.
        if (log == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = log;
    }

    @Override
    public boolean needsMtuRequest(BluetoothGatt gatt) {
        // When the config turns negotiation off, the state is left unchanged and false reports
        // that no MTU request was made.
        if (!getConnectionConfig().shouldNegotiateMtu()) {
            return false;
        }

        // The state is set before the call; the returned flag only tells whether the stack
        // accepted the request, and the agreed MTU arrives later through a callback.
        setState(SessionState.REQUESTING_MTU_UPDATE);
        return gatt.requestMtu(MAX_MTU);
    }

    @Override
    public void setMtu(int mtu) {
        GattEventHandler handler = getSessionHandler();
        // With no session handler present, the MTU value is dropped.
        if (handler != null) {
            handler.setMtu(mtu);
        }
    }

    @Override
    public void requestConnectionPriority(BluetoothGatt gatt, int priority) {
        // A priority of -1 returns before any state change or platform call.
        if (priority == -1) {
            return;
        }

        // priority text is computed but not used
        GattErrors.connectionPriorityToString(priority);
        setState(SessionState.REQUEST_CONNECTION_PRIORITY);
        gatt.requestConnectionPriority(priority);
    }

    @Override
    public BluetoothGatt connectGatt(BluetoothDevice device, GattCallback callback) {
        // Uses the three-argument connectGatt, so the transport is left to the platform default.
        return device.connectGatt(getContext(), getConnectionConfig().autoConnect(), callback);
    }
}
