package com.assaabloy.mobilekeys.api.ble;

/**
 * The trade-off a BLE scan makes between finding readers quickly and saving the battery.
 */
public enum ScanMode {
    OPTIMIZE_PERFORMANCE,
    OPTIMIZE_POWER_CONSUMPTION
}
