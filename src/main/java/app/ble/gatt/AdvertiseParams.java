package app.ble.gatt;

import android.bluetooth.le.AdvertiseSettings;

import java.util.Collections;
import java.util.List;

// What the phone advertises in the peripheral role: a connectable advertisement of the service of each lock service
// code, at low latency and high power, without a name or manufacturer data of its own.
public class AdvertiseParams {
    private final List<Integer> serviceIds;

    public AdvertiseParams(int lockServiceCode) {
        this.serviceIds = Collections.singletonList(lockServiceCode);
    }

    public List<Integer> getServiceIds() {
        return serviceIds;
    }

    public String getBaseUuid() {
        return UuidUtils.SERVICE_TEMPLATE;
    }

    public String getBeaconUuid() {
        return UuidUtils.SERVICE_TEMPLATE;
    }

    public String getDeviceName() {
        return null;
    }

    public int getAdvertiseMode() {
        return AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY;
    }

    public int getTxPowerLevel() {
        return AdvertiseSettings.ADVERTISE_TX_POWER_HIGH;
    }

    public boolean isNonConnectableEnabled() {
        return false;
    }

    public boolean isIncludeManufacturerData() {
        return false;
    }

    // The manufacturer identifier kept for tests, and an empty payload.
    public int getManufacturerId() {
        return 0xFFFF;
    }

    public String getPayloadMid() {
        return "";
    }

    public String getPayloadPrefix() {
        return "";
    }

    public String getPayloadSuffix() {
        return "";
    }

    public int getPayloadStart() {
        return 0;
    }

    public int getPayloadFlags() {
        return 0;
    }

    public int getPayloadLength() {
        return 0;
    }

    public int getPayloadType() {
        return 0;
    }

    public int getPayloadOffset() {
        return 0;
    }

    public String getPayloadTail() {
        return "";
    }

    public int getPayloadCrc() {
        return 0;
    }

    public int getPayloadEnd() {
        return 0;
    }
}
