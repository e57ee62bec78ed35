package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties that the endpoint reports to the credential server: its access token and the application's own.
 */
public final class EndpointMapper {
    private EndpointMapper() {
    }

    public static Map<EndpointApiProperty, String> buildMap(EndpointInfo info, DeviceIdentity identity,
                                                            ApiConfiguration configuration, ApplicationProperty[] properties) {
        Map<EndpointApiProperty, String> map = new LinkedHashMap<>();
        if (info.getAccessToken() != null) {
            map.put(EndpointApiProperty.ACCESS_TOKEN, info.getAccessToken());
        }
        for (ApplicationProperty property : properties) {
            map.put(property.getKey(), property.getValue());
        }
        return map;
    }
}
