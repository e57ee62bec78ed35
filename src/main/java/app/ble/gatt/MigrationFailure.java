package app.ble.gatt;

import kotlin.TuplesKt;

/**
 * A start-up migration met an error that it stepped over.
 */
public final class MigrationFailure extends RecordBase {
    public enum Reason { STORAGE_ERROR, MIGRATION_FAILED }

    public MigrationFailure(Throwable error, Reason reason) {
        super(Records.Kind.MIGRATION_FAILURE, TuplesKt.to("reason", reason.name()), TuplesKt.to("error", error.getClass().getSimpleName()));
    }
}
