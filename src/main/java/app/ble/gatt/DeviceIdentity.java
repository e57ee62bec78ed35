package app.ble.gatt;

import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * This device as the SDK reports it: maker, model, OS release and an id made once per installation, whether its
 * endpoint is set up, and the checksum and serialized form of the properties that were last reported for it.
 */
public final class DeviceIdentity {
    private static final String INSTALLATION_ID = "installationId";
    private static final String CHECKSUM = "propertiesChecksum";
    private static final String SERIALIZED = "serializedProperties";
    private final SharedPreferences preferences;
    private final boolean active;

    public DeviceIdentity(SharedPreferences preferences, boolean active) {
        this.preferences = preferences;
        this.active = active;
        if (preferences.getString(INSTALLATION_ID, null) == null) {
            preferences.edit().putString(INSTALLATION_ID, UUID.randomUUID().toString()).commit();
        }
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public String getInstallationId() {
        return preferences.getString(INSTALLATION_ID, null);
    }

    public boolean isActive() {
        return active;
    }

    /** The checksum of the properties last reported, or -1 where none were. */
    public long getPropertiesChecksum() {
        return preferences.getLong(CHECKSUM, -1L);
    }

    public void setSerialized(String serialized) {
        preferences.edit().putString(SERIALIZED, serialized).commit();
    }
}
