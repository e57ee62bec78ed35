package app.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import com.assaabloy.mobilekeys.api.ble.util.GattErrors;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import i.b0.d.l_2;

import m.b.b_2;
import m.b.c_2;

public class GattServerCallback extends BluetoothGattServerCallback {

    private final b_2 logger;

    public GattServerCallback() {
        b_2 log = c_2.i(GattServerCallback.class);
        if (log == null) {
            l_2.n();
            throw null;
        }
        this.logger = log;
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device,
                                            int requestId,
                                            int offset,
                                            BluetoothGattCharacteristic characteristic) {
    }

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

    @Override // android.bluetooth.BluetoothGattServerCallback
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
    }

    @Override
    public void onNotificationSent(BluetoothDevice device, int status) {
        GattErrors.gattStatusToMessage(status);
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        GattErrors.gattStatusToMessage(status);
    }
}
