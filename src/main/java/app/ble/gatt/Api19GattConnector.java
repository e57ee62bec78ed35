/*
 * Connects to a BLE device's GATT server through the three-argument BluetoothDevice.connectGatt
 * call for the KitKat target level, then invokes one no-argument method on the returned gatt
 * object by reflection. The MTU and connection-priority hooks inherited from GattConnector are
 * reduced to parameter checks, so no MTU request is reported as needed and no priority is
 * requested. The context and connection settings used for connecting come from the superclass
 * through getContext and getConnectionConfig.
 */
package app.ble.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;

import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class Api19GattConnector extends GattConnector {

    /**
     * Class-scoped SLF4J logger, set once in the constructor.
     */
    private final Logger logger;

    public Api19GattConnector(
            Context context,
            HandlerThreadExecutor executor,
            Map<Integer, ? extends UuidPair> uuidMap,
            ConnectionOptions options,
            ConnectionConfig config,
            ConnectionConfig.ConnectionSettingsBuilder builder) {
        // Java requires the super call first, so the null checks below run only after the
        // superclass constructor has taken the arguments.
        super(context, executor, uuidMap, options, config, builder);

        // Each check throws if its argument is null, naming the parameter with a string built at
        // run time from the decoder and two or three character keys.
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesAlpha.code() ^ 0x980404ed), (char) (CharCodesBeta.code() ^ 0x4cdef9a5)));
        Intrinsics.checkParameterIsNotNull(executor, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesAlpha.code() ^ 0x980404df), (char) (CharCodesAlpha.code() ^ 0x980404c9)));
        Intrinsics.checkParameterIsNotNull(uuidMap, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesGamma.code() ^ 0xba093e9c), (char) (CharCodesDelta.code() ^ 0xaa995514)));
        Intrinsics.checkParameterIsNotNull(options, StringDecoder.decodeWithThreeKeys("", (char) (CharCodesBeta.code() ^ 0x4cdef97c), (char) (CharCodesDelta.code() ^ 0xaa9955eb), (char) (CharCodesDelta.code() ^ 0xaa995514)));
        Intrinsics.checkParameterIsNotNull(config, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesDelta.code() ^ 0xaa99553b), (char) (CharCodesDelta.code() ^ 0xaa995514)));
        Intrinsics.checkParameterIsNotNull(builder, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesGamma.code() ^ 0xba093e31), (char) (CharCodesDelta.code() ^ 0xaa995515)));

        Logger logger = LoggerFactory.getLogger(Api19GattConnector.class);
        // If getLogger ever returned null, throwNpe throws a NullPointerException; the following
        // throw null only tells the compiler this branch never continues.
        if (logger == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = logger;
    }

    // Invokes a no-argument method of the gatt object by reflection; failures are ignored.
    private final void invokeGattMethod(BluetoothGatt bluetoothGatt) {
        // If even getClass fails, the method returns without doing anything.
        Class cls;
        try {
            cls = bluetoothGatt.getClass();
        } catch (Exception unused) {
            return;
        }
        // getMethod with no parameter types finds only a public method of this name that takes no
        // arguments.
        String methodName = StringDecoder.decodeWithTwoKeys("", (char) (CharCodesAlpha.code() ^ 0x98040425), (char) (CharCodesBeta.code() ^ 0x4cdef9aa));
        try {
            // Any failure is swallowed, whether the method is missing or the invoked method itself
            // throws, so a connection is never abandoned because of this call.
            cls.getMethod(methodName).invoke(bluetoothGatt);
        } catch (Exception unused2) {
        }
    }

    /**
     * Always reports that no MTU request is needed, after rejecting a null gatt.
     */
    @Override
    public boolean needsMtuRequest(BluetoothGatt gatt) {
        Intrinsics.checkParameterIsNotNull(gatt, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesBeta.code() ^ 0x4cdef9d4), (char) (CharCodesDelta.code() ^ 0xaa995515)));

        return false;
    }


    @Override
    public void setMtu(int mtu) {
        // The message is built but not used.
        String message = StringDecoder.decodeWithTwoKeys("", (char) (CharCodesDelta.code() ^ 0xaa9955f1), (char) (CharCodesAlpha.code() ^ 0x980404c0)) + mtu + "";
    }



    /**
     * Only rejects a null gatt; no connection priority is requested and status is ignored.
     */
    @Override
    public void requestConnectionPriority(BluetoothGatt gatt, int status) {
        Intrinsics.checkParameterIsNotNull(gatt, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesGamma.code() ^ 0xba093e30), (char) (CharCodesBeta.code() ^ 0x4cdef9a2)));
    }

    /**
     * Opens the connection with the three-argument connectGatt, taking autoConnect from the
     * connection config and passing callback as the BluetoothGattCallback.
     */
    @Override
    public BluetoothGatt connectGatt(BluetoothDevice device, GattCallback callback) {
        Intrinsics.checkParameterIsNotNull(device, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesAlpha.code() ^ 0x9804046e), (char) (CharCodesAlpha.code() ^ 0x980404ca)));
        Intrinsics.checkParameterIsNotNull(callback, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesDelta.code() ^ 0xaa99552e), (char) (CharCodesGamma.code() ^ 0xba093ebe)));
        BluetoothGatt gatt = device.connectGatt(getContext(), getConnectionConfig().autoConnect(), callback);
        // connectGatt may return null; this check turns that case into an exception rather than
        // handing null to the caller.
        Intrinsics.checkExpressionValueIsNotNull(gatt, StringDecoder.decodeWithThreeKeys("", (char) (CharCodesBeta.code() ^ 0x4cdef9ea), (char) (CharCodesDelta.code() ^ 0xaa995556), (char) (CharCodesAlpha.code() ^ 0x980404cd)));
        // The reflective call runs on the new gatt before it is returned; when it fails the
        // connection is returned unchanged.
        invokeGattMethod(gatt);
        return gatt;
    }
}
