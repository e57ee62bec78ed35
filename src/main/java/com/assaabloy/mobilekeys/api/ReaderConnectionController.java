package com.assaabloy.mobilekeys.api;

import android.app.Notification;

/**
 * Scanning for readers and opening them.
 */
public interface ReaderConnectionController {
    void startForegroundScanning(Notification notification);

    void stopScanning();
}
