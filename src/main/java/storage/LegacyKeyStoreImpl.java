package storage;

/**
 * The key store for platforms before API 23. This app's minSdk is 23, so the migration never takes it; it reads the
 * keys the same way as the key store of later platforms.
 */
public final class LegacyKeyStoreImpl extends KeystoreStorage {
    public LegacyKeyStoreImpl(ContextAdapter adapter) {
        super(adapter.getPreferences());
    }
}
