package com.assaabloy.mobilekeys.api.ble;

/**
 * A reader device that a Bluetooth session runs with.
 */
public interface Device {
}
