/*
 * Runs an Android service that scans for BLE keys, can move itself into the foreground, and on its
 * first successful start builds a MobileKeysConnectionManager on its own handler-thread executor.
 * Each onStartCommand first settles foreground state from the intent's extras, then checks that
 * the MobileKeysApi is initialized, that BLE permission exists for the configured bluetooth mode
 * and that the device supports BLE, stopping itself with a message on a failed check. A static
 * AtomicBoolean, shared with ScanStopper, limits setup to the first start until it is cleared
 * again. Progress is reported through a lazily resolved ScanController, and onDestroy stops the
 * manager's mode.
 */
package app.ble.gatt;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleScanService;
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract, with public non-final hooks (getScanConfiguration, getMobileKeys,
 * createConnectionManager, getReaderConnectionController) that a subclass can override to supply
 * its own configuration, keys or manager.
 */
public abstract class BleKeyScanService extends Service {

    /**
     * Assigned on the first successful start and handed to the connection manager; replacing it
     * later through setExecutor does not change the reference the manager already received.
     */
    private HandlerThreadExecutor executor;
    /**
     * Kept so that a later start intent without a notification extra can go back into the
     * foreground with it.
     */
    private Notification notification;

    /**
     * Stays null until the first successful start, and onDestroy only stops a mode when it is set.
     */
    private MobileKeysConnectionManager connectionManager;

    /**
     * The only ScanStopper instance, since its no-argument constructor is private; stopScan uses
     * it.
     */
    public static final ScanStopper stopper = new ScanStopper();

    /**
     * ReceiverLookup.INSTANCE is evaluated on the first getValue only, and every later call reuses
     * that controller.
     */
    private final Lazy controllerLazy = LazyKt.lazy(ReceiverLookup.INSTANCE);

    private ScanController getController() {
        return (ScanController) controllerLazy.getValue();
    }

    /**
     * Both startForeground calls use this id, so a second call replaces the same notification
     * rather than adding one.
     */
    private static int notificationId = 432;

    /**
     * Names of the intent extras that onStartCommand reads, assigned once when the class loads.
     */
    public static String notificationKey;
    public static String stopAction;

    private final static Logger logger;

    /**
     * True once a start has passed the first-start check; it is cleared by the failed-check
     * branches and by ScanStopper.stop.
     */
    private final static AtomicBoolean started;

    static {
        notificationKey = StringDecoder.decodePair("", (char) (KeyMaskSource.mask() ^ 0x4cdef986), (char) (KeyMaskSource.mask() ^ 0x4cdef9a7));
        stopAction = StringDecoder.decodeTriple("", (char) (KeySeedSource.seed() ^ 0xaa99558b), (char) (KeySeedSource.seed() ^ 0xaa9955e8), (char) (KeyPadSource.pad() ^ 0x980404cd));
        // Starts false so that the first onStartCommand's compareAndSet succeeds.
        started = new AtomicBoolean(false);
        logger = LoggerFactory.getLogger(ScanStopper.class);
        notificationKey = StringDecoder.decodeTriple("", (char) (KeyShiftSource.shift() ^ 0xba093e85), (char) (KeyPadSource.pad() ^ 0x980404bb), (char) (KeyShiftSource.shift() ^ 0xba093ebb));
        stopAction = StringDecoder.decodePair("", (char) (KeyShiftSource.shift() ^ 0xba093e8b), (char) (KeyMaskSource.mask() ^ 0x4cdef9a3));
        notificationId = 432;
    }

    public static final void setExecutor(BleKeyScanService $this, HandlerThreadExecutor params) {
        $this.executor = params;
    }

    public static final AtomicBoolean getStarted() {
        return started;
    }

    /**
     * Does nothing unless a start has set started to true.
     */
    public static final void stopScan(Context context) {
        stopper.stop(context);
    }

    public static final HandlerThreadExecutor getExecutor(BleKeyScanService $this) {
        return $this.executor;
    }

    /**
     * Leaves the foreground and forgets the kept notification, but does not stop the service.
     */
    private final void stopWithMessage(String message, Intent intent) {
        ScanController controller = getController();
        controller.dispatch(message, intent);
        stopForeground(true);
        notification = null;
    }

    public static final Logger getLogger() {
        return logger;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ScanController.Companion.sendEvent(this.getController(), StringDecoder.decodeTriple("", (char) (KeyPadSource.pad() ^ 0x980404e8), (char) (KeyMaskSource.mask() ^ 0x4cdef9ab), (char) (KeySeedSource.seed() ^ 0xaa995511)), null, 2, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.connectionManager != null) {
            MobileKeysConnectionManager.stopMode$default(this.connectionManager, null, false, new DisconnectCallback(this), 3, null);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command is reported first, with the intent, before any branch runs.
        getController().dispatch(StringDecoder.decodeTriple("", (char) (KeyPadSource.pad() ^ 0x980404c8), (char) (KeyMaskSource.mask() ^ 0x4cdef989), (char) (KeyShiftSource.shift() ^ 0xba093ebc)), intent);
        if (intent == null) {
            stopWithMessage(StringDecoder.decodeTriple("", (char) (KeyMaskSource.mask() ^ 0x4cdef934), (char) (KeyMaskSource.mask() ^ 0x4cdef9b1), (char) (KeyShiftSource.shift() ^ 0xba093ebf)), intent);
        } else {
            // The notification extra is checked before the stop extra, so an intent that carries
            // both goes to the foreground.
            Notification n = intent.getParcelableExtra(notificationKey);
            if (n != null) {
                notification = n;
                getController().dispatch(StringDecoder.decodePair("", (char) (KeyPadSource.pad() ^ 0x9804045e), (char) (KeyShiftSource.shift() ^ 0xba093ebd)), intent);
                startForeground(notificationId, n);
            } else if (intent.hasExtra(stopAction)) {
                getController().dispatch(StringDecoder.decodeTriple("", (char) (KeyShiftSource.shift() ^ 0xba093ee1), (char) (KeySeedSource.seed() ^ 0xaa9955de), (char) (KeyPadSource.pad() ^ 0x980404cb)), intent);
                stopForeground(true);
                notification = null;
            } else if (notification != null) {
                getController().dispatch(StringDecoder.decodePair("", (char) (KeyMaskSource.mask() ^ 0x4cdef960), (char) (KeySeedSource.seed() ^ 0xaa99551c)), intent);
                startForeground(notificationId, notification);
            } else {
                stopWithMessage(StringDecoder.decodeTriple("", (char) (KeyPadSource.pad() ^ 0x980404f5), (char) (KeySeedSource.seed() ^ 0xaa995548), (char) (KeyMaskSource.mask() ^ 0x4cdef9a6)), intent);
            }
        }

        // Only the call that flips started from false to true gets true: the first call sees false
        // and sets it, and a second call finds true, so firstStart is false.
        boolean firstStart = started.compareAndSet(false, true);
        MobileKeysApi api = MobileKeysApi.getInstance();
        String message;
        ScanController controller;
        if (!api.isInitialized()) {
            controller = getController();
            message = StringDecoder.decodePair("", (char) (KeyShiftSource.shift() ^ 0xba093eb3), (char) (KeySeedSource.seed() ^ 0xaa995514));
            controller.dispatch(message, intent);
            // Cleared so that a later start command can try setup again.
            started.set(false);
            stopSelf();
        } else if (!BleSupportHelper.hasBlePermission(this, this.getScanConfiguration().bluetoothMode())) {
            controller = getController();
            message = StringDecoder.decodeTriple("", (char) (KeySeedSource.seed() ^ 0xaa9955a6), (char) (KeyMaskSource.mask() ^ 0x4cdef9bf), (char) (KeyShiftSource.shift() ^ 0xba093ebe));
            controller.dispatch(message, intent);
            started.set(false);
            stopSelf();
        }  else if (BleSupportHelper.supportsBle(this)) {
            // Later starts skip setup and only do the foreground handling above.
            if (firstStart) {
                getController().dispatch(StringDecoder.decodePair("", (char) (KeyMaskSource.mask() ^ 0x4cdef9a8), (char) (KeyShiftSource.shift() ^ 0xba093eb9)), intent);
                String loadArgument = StringDecoder.decodePair("", (char) (KeyPadSource.pad() ^ 0x980404b3), (char) (0xba093ebd ^ KeyShiftSource.shift()));
                this.executor = HandlerThreadExecutor.startThread(loadArgument);
                ScanConfiguration scanConfiguration = this.getScanConfiguration();
                HandlerThreadExecutor params = this.executor;

                MobileKeysConnectionManager manager = this.createConnectionManager(scanConfiguration, params);
                // refreshMode runs before applyCurrentMode, and the manager is stored only after
                // both return.
                manager.refreshMode();
                manager.applyCurrentMode();
                this.connectionManager = manager;
            }
        } else {
            controller = getController();
            message = StringDecoder.decodeTriple("", (char) (KeyMaskSource.mask() ^ 0x4cdef96d), (char) (KeyPadSource.pad() ^ 0x9804042f), (char) (KeyMaskSource.mask() ^ 0x4cdef9a0));
            controller.dispatch(message, intent);
            stopSelf();
        }

        // Runs on every path, including after stopSelf, because stopSelf does not return from this
        // method.
        getController().dispatch(StringDecoder.decodePair("", (char) (KeyPadSource.pad() ^ 0x9804044f), (char) (0x980404cb ^ KeyPadSource.pad())), intent);
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so its notification extra comes back.
        return START_REDELIVER_INTENT;
    }

    public final Notification getNotification() {
        return this.notification;
    }

    public final void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * Read again from the ReaderConnectionController on each call, so a first start fetches it
     * twice: once for the permission check and once for the manager.
     */
    public ScanConfiguration getScanConfiguration() {
        ReaderConnectionController controller = this.getReaderConnectionController();
        return controller.getScanConfiguration();
    }

    public MobileKeys getMobileKeys() {
        MobileKeysApi api = MobileKeysApi.getInstance();
        return api.getMobileKeys();
    }

    public MobileKeysConnectionManager createConnectionManager(ScanConfiguration scanConfiguration, HandlerThreadExecutor executor) {
        // The manager is given the application context, not this service.
        Context context = getApplicationContext();
        MobileKeys mobileKeys = this.getMobileKeys();
        return new MobileKeysConnectionManager(context, scanConfiguration, executor, mobileKeys);
    }

    public ReaderConnectionController getReaderConnectionController() {
        MobileKeysApi api = MobileKeysApi.getInstance();
        return api.getReaderConnectionController();
    }

    public static final class ScanStopper {
        private ScanStopper() {
        }

        public final void stop(Context context) {
            // The compareAndSet from true to false lets only one of several concurrent stop calls
            // do the work, and it does nothing when no start was recorded.
            boolean wasStarted = BleKeyScanService.getStarted().compareAndSet(true, false);
            BleKeyScanService.getLogger();
            if (wasStarted) {
                BleSessionHolder.INSTANCE.getTracker().reportEvent(StringDecoder.decodePair("", (char) (KeySeedSource.seed() ^ 0xaa9955a4), (char) (KeySeedSource.seed() ^ 0xaa995515)));
                context.stopService(new Intent(context, BleScanService.class));
                // After stopping the BleScanService, this disables that component through
                // toggleComponent with false.
                AndroidComponentUtil.toggleComponent(context, BleScanService.class, false);
            }
        }

        /**
         * Delegates to the private constructor.
         */
        public ScanStopper(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
