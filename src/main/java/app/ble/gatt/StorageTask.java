package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

/**
 * An endpoint update: the stored endpoint brought in line with the credential server, its outcome to the callback.
 */
public final class StorageTask implements SessionToken {
    private final DataStorage storage;
    private final MobileKeysCallback callback;

    public StorageTask(DataStorage storage, MobileKeysCallback callback) {
        this.storage = storage;
        this.callback = callback;
    }

    public DataStorage getStorage() {
        return storage;
    }

    public MobileKeysCallback getCallback() {
        return callback;
    }
}
