package app.ble.gatt;

import java.util.List;

// The phone's GATT service in the peripheral role, for each lock service code: the service and frame characteristic
// UUIDs as the central role looks for them, with the client configuration descriptor that readers subscribe with.
public final class ServiceConfig extends AdvertiseParams {
    private static final String CLIENT_CONFIGURATION_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

    public ServiceConfig(int lockServiceCode) {
        super(lockServiceCode);
    }

    public List<Integer> getIds() {
        return getServiceIds();
    }

    public String getServiceId() {
        return UuidUtils.SERVICE_TEMPLATE;
    }

    public String getCharId() {
        return UuidUtils.CHARACTERISTIC_TEMPLATE;
    }

    public String getDescId() {
        return CLIENT_CONFIGURATION_DESCRIPTOR;
    }
}
