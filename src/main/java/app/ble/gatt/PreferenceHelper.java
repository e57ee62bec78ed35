package app.ble.gatt;

import android.content.Context;
import android.content.SharedPreferences;

import org.slf4j.Logger;

/**
 * The SDK's own preferences file.
 */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static SharedPreferences getHelper(Context context) {
        return context.getSharedPreferences(PreferenceHelper.class.getName(), Context.MODE_PRIVATE);
    }

    /** Records that what was stored under the name has moved to secure storage. */
    public static void storeSecure(Context context, String name, Logger logger) {
        getHelper(context).edit().putBoolean(name, true).commit();
        logger.debug("Moved to secure storage: {}", name);
    }
}
