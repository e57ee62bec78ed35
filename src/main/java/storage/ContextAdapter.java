package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.ble.gatt.PreferenceHelper;

/**
 * The preferences that the key store for platforms before API 23 keeps its state in.
 */
public final class ContextAdapter {
    private final Context context;

    public ContextAdapter(Context context) {
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        return PreferenceHelper.getHelper(context);
    }
}
