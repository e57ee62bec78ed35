package app.ble.gatt;

/**
 * A component that moves stored state to its current form.
 */
public interface CacheApi extends Migration {
    enum Result { MIGRATED, NOT_MIGRATED }

    default Result loadState() {
        return Result.NOT_MIGRATED;
    }

    @Override
    default MigrationResult migrate() {
        return loadState() == Result.MIGRATED ? MigrationResult.MIGRATED : Migration.super.migrate();
    }
}
