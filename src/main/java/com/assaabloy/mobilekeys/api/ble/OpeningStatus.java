package com.assaabloy.mobilekeys.api.ble;

/**
 * How an attempt to open a reader ended.
 */
public enum OpeningStatus {
    SUCCESS,
    BUSY,
    TIMED_OUT,
    BLUETOOTH_COMMUNICATION_FAILED
}
