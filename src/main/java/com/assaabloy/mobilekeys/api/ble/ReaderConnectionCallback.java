package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

/**
 * Hands reader-connection events to one registered listener.
 */
public class ReaderConnectionCallback {
    private final Context context;

    public ReaderConnectionCallback(Context context) {
        this.context = context;
    }

    public void registerReceiver(ReaderConnectionListener listener) {
    }

    public void unregisterReceiver() {
    }
}
