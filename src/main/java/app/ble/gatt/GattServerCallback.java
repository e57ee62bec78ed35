/*
 * Receives GATT server events from the Android Bluetooth stack, keeping no state and sending
 * nothing back to clients. The characteristic-read, descriptor-read, descriptor-write and
 * execute-write handlers are empty. The characteristic-write, connection-state, notification and
 * service-added handlers only pass their arguments to hex or status-text helpers.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import com.assaabloy.mobilekeys.api.ble.util.GattErrors;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GattServerCallback extends BluetoothGattServerCallback {

    /**
     * Instance logger, assigned once in the constructor.
     */
    private final Logger logger;

    public GattServerCallback() {
        Logger log = LoggerFactory.getLogger(GattServerCallback.class);
        // Throws a NullPointerException if the factory returns null, so the field is only ever set
        // to a real logger.
        if (log == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = log;
    }

    /**
     * Empty body; neither the offset nor the characteristic is examined.
     */
    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device,
                                            int requestId,
                                            int offset,
                                            BluetoothGattCharacteristic characteristic) {
    }

    /**
     * Only the written bytes are passed on; the characteristic, offset, prepared-write and
     * response flags are not examined.
     */
    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device,
                                             int requestId,
                                             BluetoothGattCharacteristic characteristic,
                                             boolean preparedWrite,
                                             boolean responseNeeded,
                                             int offset,
                                             byte[] value) {
        // hex text is computed but not used
        HexUtils.toHex(value);
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device,
                                        int status,
                                        int newState) {
        // address and status texts are computed but not used
        device.getAddress();
        GattErrors.connectionStateToString(newState);
        // The status goes through the connection-specific message helper, not the general
        // gattStatusToMessage used by the notification and service-added handlers.
        GattErrors.gattConnectionStatusToMessage(status);
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device,
                                        int requestId,
                                        int offset,
                                        BluetoothGattDescriptor descriptor) {
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device,
                                         int requestId,
                                         BluetoothGattDescriptor descriptor,
                                         boolean preparedWrite,
                                         boolean responseNeeded,
                                         int offset,
                                         byte[] value) {
    }

    /**
     * Empty body; the execute flag is not examined.
     */
    @Override // android.bluetooth.BluetoothGattServerCallback
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
    }

    @Override
    public void onNotificationSent(BluetoothDevice device, int status) {
        // Only the status code is converted to text; the device argument is not examined.
        GattErrors.gattStatusToMessage(status);
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        // Uses the same status helper as onNotificationSent; the service argument is not examined.
        GattErrors.gattStatusToMessage(status);
    }
}
