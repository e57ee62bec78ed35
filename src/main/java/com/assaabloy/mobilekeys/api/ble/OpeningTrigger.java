package com.assaabloy.mobilekeys.api.ble;

/**
 * Decides when a reader in range is opened; given to a ScanConfiguration.
 */
public interface OpeningTrigger {
}
