package com.assaabloy.mobilekeys.api.ble;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.ble.gatt.BleKeyScanService;
import app.ble.gatt.BleSessionHolder;
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

/**
 * The service that scans for readers, in the foreground with the application's notification or in the background.
 */
public final class BleScanService extends BleKeyScanService {
    public static void startScanning(Context context) {
        AndroidComponentUtil.toggleComponent(context, BleScanService.class, true);
        Intent intent = new Intent(context, BleScanService.class);
        BleSessionHolder.INSTANCE.scanController().onStart("startScanning", intent);
        context.startService(intent);
    }

    public static void startForegroundScanning(Context context, Notification notification) {
        AndroidComponentUtil.toggleComponent(context, BleScanService.class, true);
        Intent intent = new Intent(context, BleScanService.class).putExtra(BleKeyScanService.notificationKey, notification);
        BleSessionHolder.INSTANCE.scanController().onStart("startForegroundScanning", intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopScanning(Context context) {
        BleKeyScanService.stopScan(context);
    }
}
