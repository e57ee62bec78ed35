package app.ble.gatt;

/**
 * One start-up or session component run by MigrationRunner. Each component writes its one check under its own name;
 * the defaults pass the outcome down to the Step that the runner acts on: ONE ran with nothing to report, TWO migrated,
 * THREE failed.
 */
public interface Migration {
    enum Step { ONE, TWO, THREE }

    enum Status { SUCCESS, FAILURE, SKIPPED }

    enum MigrationResult { MIGRATED, NOT_NEEDED, FAILED }

    default Status requireConnection() {
        return Status.SKIPPED;
    }

    default Status resolve() {
        return requireConnection();
    }

    default MigrationResult migrate() {
        Status status = resolve();
        return status == Status.SUCCESS ? MigrationResult.MIGRATED
                : status == Status.FAILURE ? MigrationResult.FAILED : MigrationResult.NOT_NEEDED;
    }

    default Step getStep() {
        MigrationResult result = migrate();
        return result == MigrationResult.MIGRATED ? Step.TWO : result == MigrationResult.FAILED ? Step.THREE : Step.ONE;
    }
}
