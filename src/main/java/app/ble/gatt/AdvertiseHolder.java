package app.ble.gatt;

// Reads the vendor data of readers' advertisements; a reader that advertises none is taken with the default.
public final class AdvertiseHolder {
    private final String defaultVendorData;

    public AdvertiseHolder(String defaultVendorData) {
        this.defaultVendorData = defaultVendorData;
    }

    public DeviceKey keyFor(String vendorData) {
        return DeviceKey.parse(vendorData != null ? vendorData : defaultVendorData);
    }
}
