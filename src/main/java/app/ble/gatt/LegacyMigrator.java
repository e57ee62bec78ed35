package app.ble.gatt;

import android.content.Context;

/**
 * A start-up component of the SDK that nothing in this code tells the work of: no stored form that it would move is
 * known here, so it runs with nothing to move (the Migration defaults).
 */
public final class LegacyMigrator implements Migration {
    public LegacyMigrator(Context context) {
    }
}
