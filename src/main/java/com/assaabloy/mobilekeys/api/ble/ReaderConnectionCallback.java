package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;
import app.ble.gatt.EventForwarder;
import app.ble.gatt.ReaderConnectionEvent;

/**
 * Hands the reader-connection events posted on the SDK's event bus to one registered listener.
 */
public class ReaderConnectionCallback extends EventForwarder<ReaderConnectionListener> {
    public ReaderConnectionCallback(Context context) {
        super(context, ReaderConnectionEvent.class, (listener, event) -> ((ReaderConnectionEvent) event).dispatchTo(listener));
    }
}
