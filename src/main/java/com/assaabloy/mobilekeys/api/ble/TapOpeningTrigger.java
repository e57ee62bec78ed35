package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

/**
 * Opens a reader when the phone is held close to it.
 */
public class TapOpeningTrigger implements OpeningTrigger {
    private final Context context;

    public TapOpeningTrigger(Context context) {
        this.context = context;
    }
}
