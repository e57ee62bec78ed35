package com.assaabloy.mobilekeys.api.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Whether the phone has Bluetooth LE, has it on, and the application may use it in a Bluetooth mode.
 */
public final class BleSupportHelper {
    private BleSupportHelper() {
    }

    public static boolean supportsBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && adapter(context) != null;
    }

    public static boolean isBleEnabled(Context context) {
        BluetoothAdapter adapter = adapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean hasBlePermission(Context context, BluetoothMode bluetoothMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return !bluetoothMode.central || granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return granted(context, Manifest.permission.BLUETOOTH_CONNECT)
                && (!bluetoothMode.central || granted(context, Manifest.permission.BLUETOOTH_SCAN))
                && (!bluetoothMode.peripheral || granted(context, Manifest.permission.BLUETOOTH_ADVERTISE));
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static BluetoothAdapter adapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}
