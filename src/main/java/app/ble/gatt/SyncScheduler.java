/*
 * Submits a StorageTask to the session once the key manager is ready. Until then it registers
 * itself and waits for onReady. syncIfDue skips runs started less than five seconds earlier, while
 * trigger ignores that limit.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncScheduler implements KeyManagerListener, MobileKeysCallback {

    private static final Logger LOG = LoggerFactory.getLogger(SyncScheduler.class);
    private static final long MIN_INTERVAL_MS = 5000L;
    private final ConnectionSession session;
    private final KeyManager keyManager;
    private final DataStorage storage;
    /**
     * 0 means no run, so the first syncIfDue always passes the interval check.
     */
    private long lastRunTime = 0L;

    public SyncScheduler(ConnectionSession session, KeyManager keyManager, DataStorage storage) {
        this.session = session;
        this.keyManager = keyManager;
        this.storage = storage;
    }

    public void trigger() {
        trySync();
    }

    private void trySync() {
        if (keyManager.isReady()) {
            runSync();
        } else {
            keyManager.addListener(this);
        }
    }

    private void runSync() {
        try {
            lastRunTime = now();
            session.submit(new StorageTask(storage, this));
        } catch (Exception e) {
            // Resetting lets the next syncIfDue retry at once instead of waiting out the interval.
            lastRunTime = 0L;
        }
    }

    private boolean isWithinInterval() {
        // A run at 10000 ms blocks a call at 14000 (gap 4000) but not one at 15000 (gap 5000).
        return now() - lastRunTime < MIN_INTERVAL_MS;
    }

    public void syncIfDue() {
        if (!isWithinInterval()) {
            trySync();
        }
    }

    public long now() {
        return System.currentTimeMillis();
    }

    @Override
    public void handleMobileKeysTransactionCompleted() {}

    @Override
    public void handleMobileKeysTransactionFailed(MobileKeysException mobileKeysException) {}

    @Override
    public void onReady() {
        runSync();
        keyManager.clearListener();
    }
}
