package app.ble.gatt;

import java.util.List;

import kotlin.TuplesKt;

/**
 * The start-up migrations that moved data.
 */
public final class MigrationResults extends RecordBase {
    public MigrationResults(List<String> migrations) {
        super(Records.Kind.MIGRATIONS, TuplesKt.to("migrations", migrations));
    }
}
