/*
 * Opens GATT connections for the Marshmallow target level through the four-argument
 * BluetoothDevice.connectGatt, which adds a transport choice taken from the connection config's
 * transportFlags. Other behaviour is inherited from Api21GattConnector, with the context and
 * settings reached through getContext and getConnectionConfig.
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

@TargetApi(Build.VERSION_CODES.M)
public class Api23GattConnector extends Api21GattConnector {

    public Api23GattConnector(
            Context context,
            HandlerThreadExecutor executor,
            Map<Integer, ? extends UuidPair> uuidMap,
            ConnectionOptions options,
            ConnectionConfig config,
            ConnectionConfig.ConnectionSettingsBuilder builder) {
        // The super call must come first, so the null checks below run only after
        // Api21GattConnector's constructor has taken the arguments.
        super(context, executor, uuidMap, options, config, builder);

        // Each check throws on a null argument, naming the parameter with a string decoded at run
        // time.
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decodeWithThreeKeys("", (char) (CharCodesBeta.code() ^ 0x4cdef932), (char) (CharCodesBeta.code() ^ 0x4cdef9ae), (char) (CharCodesAlpha.code() ^ 0x980404c9)));
        Intrinsics.checkParameterIsNotNull(executor, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesAlpha.code() ^ 0x9804048a), (char) (CharCodesDelta.code() ^ 0xaa995510)));
        Intrinsics.checkParameterIsNotNull(uuidMap, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesDelta.code() ^ 0xaa995542), (char) (CharCodesDelta.code() ^ 0xaa995512)));
        Intrinsics.checkParameterIsNotNull(options, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesBeta.code() ^ 0x4cdef9a0), (char) (CharCodesBeta.code() ^ 0x4cdef9a3)));
        Intrinsics.checkParameterIsNotNull(config, StringDecoder.decodeWithThreeKeys("", (char) (CharCodesDelta.code() ^ 0xaa99554a), (char) (CharCodesBeta.code() ^ 0x4cdef9eb), (char) (CharCodesBeta.code() ^ 0x4cdef9a6)));
        Intrinsics.checkParameterIsNotNull(builder, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesAlpha.code() ^ 0x9804041a), (char) (CharCodesGamma.code() ^ 0xba093eb8)));

    }

    /**
     * Unlike Api19GattConnector, the result is returned without a null check, so a null from
     * connectGatt reaches the caller, and no reflective call is made on the new gatt.
     */
    @Override
    public BluetoothGatt connectGatt(BluetoothDevice device, GattCallback callback) {
        Intrinsics.checkParameterIsNotNull(device, StringDecoder.decodeWithThreeKeys("", (char) (CharCodesDelta.code() ^ 0xaa9955a5), (char) (CharCodesAlpha.code() ^ 0x98040441), (char) (CharCodesDelta.code() ^ 0xaa995511)));
        Intrinsics.checkParameterIsNotNull(callback, StringDecoder.decodeWithTwoKeys("", (char) (CharCodesDelta.code() ^ 0xaa9955d6), (char) (CharCodesDelta.code() ^ 0xaa995511)));
        // The transport argument of this connectGatt overload exists only from API level 23, which
        // is why the class targets Marshmallow.
        return device.connectGatt(getContext(), getConnectionConfig().autoConnect(), callback, getConnectionConfig().transportFlags());
    }
}
