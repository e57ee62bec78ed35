package com.assaabloy.mobilekeys.api.ble;

import app.ble.gatt.SignalFilter;

/**
 * Makes the filter that smooths the signal strength of one reader.
 */
public interface SignalFilterCreator {
    SignalFilter createFilter(String address);
}
