package app.ble.gatt;

import android.content.Context;
import android.content.SharedPreferences;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.EndpointInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's stored endpoint: whether its setup completed, the access token that it was set up with, and its keys.
 * The endpoint is this installation (DeviceIdentity's id) once its setup has completed.
 */
public final class DataStorage implements EndpointState, EndpointSource {
    private static final String SETUP_COMPLETE = "endpointSetupComplete";
    private static final String ACCESS_TOKEN = "endpointAccessToken";
    private static final String KEYS = "mobileKeys";
    private final SharedPreferences preferences;
    private final ApiConfiguration configuration;

    public DataStorage(Context context, ApiConfiguration configuration) {
        this.preferences = PreferenceHelper.getHelper(context);
        this.configuration = configuration;
    }

    public boolean isSetupComplete() {
        return preferences.getBoolean(SETUP_COMPLETE, false);
    }

    public void completeSetup(String accessToken) {
        preferences.edit().putBoolean(SETUP_COMPLETE, true).putString(ACCESS_TOKEN, accessToken).commit();
    }

    public List<String> listKeys() {
        return new ArrayList<>(preferences.getStringSet(KEYS, Collections.<String>emptySet()));
    }

    @Override
    public String getEndpoint() {
        return isSetupComplete() ? getDeviceIdentity().getInstallationId() : null;
    }

    @Override
    public boolean isInvalid() {
        return preferences.getString(ACCESS_TOKEN, null) == null;
    }

    @Override
    public EndpointInfo getEndpointInfo() {
        return new EndpointInfo(getEndpoint(), preferences.getString(ACCESS_TOKEN, null));
    }

    @Override
    public DeviceIdentity getDeviceIdentity() {
        return new DeviceIdentity(preferences, isSetupComplete());
    }

    @Override
    public ApiConfiguration getConfiguration() {
        return configuration;
    }
}
