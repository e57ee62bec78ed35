/*
 * Access session that sends its request to the endpoint with post. The first argument is the
 * detail and signature combined by FormatUtil.formatDetail, followed by null, Method.POST and the
 * encoded key. All session state comes through the AccessSession constructor.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

public class MobileKeysAccessSession extends AccessSession {
    public MobileKeysAccessSession(
                              String accessId,
                              String accessKey,
                              DeviceIdentity deviceIdentity,
                              EndpointApi endpointApi,
                              DataStorage dataStorage,
                              MobileKeysCallback mobileKeysCallback,
                              StatisticsRecorder statistics) {
        super(accessId, accessKey, deviceIdentity, endpointApi, dataStorage, mobileKeysCallback, statistics);
    }
    @Override
    public EndpointResponse sendRequest(EndpointApi endpoint) {
        // The endpoint's response is returned as is, with no status check at this level.
        return endpoint.post(FormatUtil.formatDetail(getDetail(), getSignature()), null,
                Method.POST, getEncodedKey());
    }
}
