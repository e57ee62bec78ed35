package app.ble.gatt;

import android.content.Context;

/**
 * What the SDK reads about the app that hosts it.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
