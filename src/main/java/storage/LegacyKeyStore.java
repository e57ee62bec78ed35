package storage;

/**
 * Keys that an older version of the SDK stored, read back for the migration and then cleared.
 */
public interface LegacyKeyStore {
    void clearAll();

    byte[][] derive(KeyParams params);

    byte[] deriveSecondary(KeyParams params);
}
