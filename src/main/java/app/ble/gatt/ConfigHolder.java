package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

// The scan configuration that the peripheral role's advertiser runs under.
public final class ConfigHolder {
    private final ScanConfiguration configuration;

    public ConfigHolder(ScanConfiguration configuration) {
        this.configuration = configuration;
    }
}
