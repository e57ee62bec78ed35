package com.assaabloy.mobilekeys.api.ble;

/**
 * How close the phone must be to a reader before a tap counts.
 */
public enum RssiSensitivity {
    LOW,
    NORMAL,
    HIGH
}
