package app.ble.gatt;

import android.content.SharedPreferences;

/**
 * Which status codes are reported for this device; each is, unless its setting under the device's key turns it off.
 */
public final class StatusCodeSettings {
    private final String keyName;
    private final SharedPreferences preferences;

    public StatusCodeSettings(String keyName, SharedPreferences preferences) {
        this.keyName = keyName;
        this.preferences = preferences;
    }

    public boolean isCodeEnabled(int statusCode) {
        return preferences.getBoolean(keyName + statusCode, true);
    }
}
