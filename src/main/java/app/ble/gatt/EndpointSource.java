package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.EndpointInfo;

/**
 * Where the endpoint's stored state is read from.
 */
public interface EndpointSource {
    EndpointInfo getEndpointInfo();

    DeviceIdentity getDeviceIdentity();

    ApiConfiguration getConfiguration();
}
