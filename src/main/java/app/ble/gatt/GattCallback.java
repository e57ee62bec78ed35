/*
 * Converts failed GATT operation results into exceptions: service discovery, characteristic read
 * and write, descriptor read and write, and MTU change each pass their status to throwOnError with
 * a short label for the operation. throwOnError builds a message from that label and the status,
 * then throws ReaderRuntimeException. Connection state, reliable write and RSSI callbacks only
 * evaluate status text when debug logging is on, and never throw. Characteristic change
 * notifications are ignored. No state is kept between callbacks apart from the shared logger.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.assaabloy.mobilekeys.api.ble.util.GattErrors;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GattCallback extends BluetoothGattCallback
{
    private static final Logger log = LoggerFactory.getLogger(GattCallback.class);

    /**
     * Never throws, whatever the status or new state, so a failed or dropped connection is not
     * raised as an exception here, unlike the operation callbacks below.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
    {
        if (log.isDebugEnabled())
        {
            GattErrors.connectionStateToString(newState);
            GattErrors.gattConnectionStatusToMessage(status);
        }
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status)
    {
        if (log.isDebugEnabled())
        {
            GattErrors.gattStatusToMessage(status);
        }
        // Any status other than GATT_SUCCESS ends this callback with an exception instead of a
        // normal return.
        throwOnError(status, StringDecoder.decodePair("",
                (char) (CharCodesAlpha.code() ^ 0xba093e16),
                (char) (CharCodesGamma.code() ^ 0x980404cb)));
    }

    @Override
    public void onCharacteristicRead(final BluetoothGatt gatt,
                                     final BluetoothGattCharacteristic characteristic,
                                     final int status)
    {
        if (log.isDebugEnabled())
        {
            GattErrors.gattStatusToMessage(status);
        }
        throwOnError(status, StringDecoder.decodeTriple("",
                (char) (CharCodesGamma.code() ^ 0x9804043b),
                (char) (CharCodesGamma.code() ^ 0x9804042e),
                (char) (CharCodesAlpha.code() ^ 0xba093ebd)));
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt,
                                      final BluetoothGattCharacteristic characteristic,
                                      final int status)
    {
        if (log.isDebugEnabled())
        {
            // The written value is turned into hex only when debug logging is enabled, so the cost
            // is paid only then.
            HexUtils.toHex(characteristic.getValue());
            GattErrors.gattStatusToMessage(status);
        }
        throwOnError(status, StringDecoder.decodeTriple("",
                (char) (CharCodesDelta.code() ^ 0xaa99554c),
                (char) (CharCodesDelta.code() ^ 0xaa995586),
                (char) (CharCodesAlpha.code() ^ 0xba093eb9)));
    }

    /**
     * Notifications and indications carry no status, so there is nothing to check and the new
     * value is not read.
     */
    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic)
    {
    }

    @Override
    public void onDescriptorRead(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor,
                                 final int status)
    {
        if (log.isDebugEnabled())
        {
            GattErrors.gattStatusToMessage(status);
        }
        throwOnError(status, StringDecoder.decodeTriple("",
                (char) (CharCodesDelta.code() ^ 0xaa9955a2),
                (char) (CharCodesGamma.code() ^ 0x98040455),
                (char) (CharCodesGamma.code() ^ 0x980404ca)));
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor,
                                  final int status)
    {
        if (log.isDebugEnabled())
        {
            GattErrors.gattStatusToMessage(status);
        }
        throwOnError(status, StringDecoder.decodePair("",
                (char) (CharCodesBeta.code() ^ 0x4cdef969),
                (char) (CharCodesDelta.code() ^ 0xaa995517)));
    }

    /**
     * Status is not passed to throwOnError, so a failed reliable write is not raised as an
     * exception.
     */
    @Override
    public void onReliableWriteCompleted(final BluetoothGatt gatt, final int status)
    {
        if (log.isDebugEnabled())
        {
            GattErrors.gattStatusToMessage(status);
        }
    }

    /**
     * A failed RSSI read is not raised either, and the rssi value itself is not used.
     */
    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
    {
        if (log.isDebugEnabled())
        {
            GattErrors.gattStatusToMessage(status);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
    {
        if (log.isDebugEnabled())
        {
            GattErrors.gattStatusToMessage(status);
        }
        // The negotiated mtu is not stored or checked; only a failed status matters here.
        throwOnError(status, StringDecoder.decodePair("",
                (char) (CharCodesGamma.code() ^ 0x9804043d),
                (char) (CharCodesGamma.code() ^ 0x980404ce)));
    }

    /**
     * Returns silently when status equals GATT_SUCCESS. For any other code it throws, so callers
     * need no further check after this call. The action argument is the caller's label, which
     * tells the message which operation failed.
     */
    private void throwOnError(int status, String action)
    {
        if (status != BluetoothGatt.GATT_SUCCESS)
        {
            if (log.isErrorEnabled())
            {
                GattErrors.gattStatusToMessage(status);
            }
            // For example, status 133 gives a fixed prefix, the action label, a fixed separator,
            // the digits 133, another separator, the text GattErrors returns for 133, and a fixed
            // ending.
            String message = StringDecoder.decodePair("",
                                     (char) (CharCodesDelta.code() ^ 0xaa9955e0),
                                     (char) (CharCodesGamma.code() ^ 0x980404c0)) + action +
                             StringDecoder.decodePair("",
                                     (char) (CharCodesGamma.code() ^ 0x98040458),
                                     (char) (CharCodesBeta.code() ^ 0x4cdef9ab)) +
                             status +
                             StringDecoder.decodePair("",
                                     (char) (CharCodesAlpha.code() ^ 0xba093e59),
                                     (char) (CharCodesGamma.code() ^ 0x980404cd)) +
                             GattErrors.gattStatusToMessage(status) +
                             StringDecoder.decodeTriple("",
                                     (char) (CharCodesAlpha.code() ^ 0xba093e96),
                                     (char) (CharCodesAlpha.code() ^ 0xba093e2c),
                                     (char) (CharCodesGamma.code() ^ 0x980404ce));
            // Unchecked, so the overridden callbacks can throw it without declaring it.
            throw new ReaderRuntimeException(message, false);
        }
    }
}
