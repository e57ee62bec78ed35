package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

/**
 * One exchange with the credential server for an endpoint: who asks (accessId), with what (accessKey), for which device.
 */
public abstract class AccessSession implements SessionToken {
    private final String accessId;
    private final String accessKey;
    private final DeviceIdentity deviceIdentity;
    private final EndpointApi endpointApi;
    private final DataStorage dataStorage;
    private final MobileKeysCallback callback;
    private final StatisticsRecorder statistics;

    protected AccessSession(String accessId, String accessKey, DeviceIdentity deviceIdentity, EndpointApi endpointApi,
                            DataStorage dataStorage, MobileKeysCallback callback, StatisticsRecorder statistics) {
        this.accessId = accessId;
        this.accessKey = accessKey;
        this.deviceIdentity = deviceIdentity;
        this.endpointApi = endpointApi;
        this.dataStorage = dataStorage;
        this.callback = callback;
        this.statistics = statistics;
    }

    public abstract EndpointResponse sendRequest(EndpointApi endpoint);

    /** The address part that the request goes to: the application that asks. */
    public String getDetail() {
        return accessId;
    }

    /** The device that the request is made for. */
    public String getSignature() {
        return deviceIdentity.getInstallationId();
    }

    /** The Authorization header's value. */
    public String getEncodedKey() {
        return "Bearer " + accessKey;
    }
}
