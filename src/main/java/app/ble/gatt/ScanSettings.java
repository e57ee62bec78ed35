package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;

// How the list of readers in range is kept: how long a reader stays listed unseen, how often that is checked,
// the vendor data assumed where a reader advertises none, and the sensitivity of taps.
public interface ScanSettings {
    long scanTimeout();

    long scanCleanupInterval();

    String defaultAdvertisementVendorData();

    RssiSensitivity rssiSensitivity();
}
