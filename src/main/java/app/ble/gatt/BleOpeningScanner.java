/*
 * Drives BLE openings: it scans for readers, and when an opening trigger arrives it takes a shared
 * lock, connects to the matched reader over GATT and tracks the session in a report. Subclasses
 * supply the keys object and the actual start and stop of scanning. This class keeps the scanning
 * flag and the per-session state (report, start time, pending action) that handleTrigger sets and
 * finishSession clears. Scan and stop requests are posted to the dispatcher thread. After a
 * successful connection the lock stays held until finishSession runs. The nested ScanParams
 * bundles one scan setup's collaborators and must be assigned before most methods are called.
 */
package app.ble.gatt;

import android.content.Context;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import outline.text.builder.support.StringBuilderOutline;
import support.lang.text.util.StringBuilders;

public abstract class BleOpeningScanner implements ReaderProvider, BleScanner, NetworkOpener, ModeChangeListener, ConnectionCallbacks, ReaderConnectionListener,
        OpeningInitiator, ScanEventHandler, TransactionProvider {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private static final String TAG = StringDecoder.decode("",
            (char) (CharCodesAlpha.code() ^ 0xaa9955dd),
            (char) (CharCodesBeta.code() ^ 0xba093ebf));
    public static final Companion Companion = new Companion();
    /**
     * Callback handed to stopScan, kept until the posted stop task reads it and clears it.
     */
    private Function0<Unit> callback;
    /**
     * Wall-clock time in milliseconds at which handleTrigger began the current connection attempt.
     */
    protected long sessionStartTime;
    /**
     * Report for the current session, created per trigger in handleTrigger; sendFragment and
     * stopSession dereference it, so they need a trigger to have run first.
     */
    protected BleSessionReport sessionReport;
    /**
     * Trigger whose connection succeeded; it is set only after gattConnection.connect returns true
     * and is cleared in finishSession.
     */
    protected OpeningTriggerAction pendingAction;
    /**
     * Must be assigned before isReady, handleTrigger, finishSession or the other scanParams
     * readers run; only isReady checks for the unset case, and the rest dereference it directly.
     */
    public ScanParams scanParams;
    /**
     * Chooses the branch in scheduleScan: restart the scan (stop, then run) or just run it.
     */
    private boolean triggerEnabled;
    /**
     * Thread executor that receives startScan and stopScan work, and is also passed to each new
     * reader connection.
     */
    protected final HandlerThreadExecutor dispatcher;
    private final ModeChangeListener modeChangeListener;
    private final DeviceMatcher scanPolicy;
    private final ScanSessionFactory connectionFactory;
    private final BleScanOptions scanOptions;
    private final SeosReader seosReader;
    private MobileKeysConnectionManager.StateHolder stateHolder;
    private final Logger logger;
    /**
     * Built from the same dispatcher and passed to each reader connection opened in handleTrigger.
     */
    private final SessionScheduler scheduler;

    public BleOpeningScanner(HandlerThreadExecutor dispatcher,
            ModeChangeListener modeChangeListener,
            DeviceMatcher scanPolicy,
            ScanSessionFactory connectionFactory,
            BleScanOptions scanOptions,
            SeosReader seosReader,
            MobileKeysConnectionManager.StateHolder stateHolder) {
        this.dispatcher = dispatcher;
        this.modeChangeListener = modeChangeListener;
        this.scanPolicy = scanPolicy;
        this.connectionFactory = connectionFactory;
        this.scanOptions = scanOptions;
        this.seosReader = seosReader;
        this.stateHolder = stateHolder;
        this.logger = LoggerFactory.getLogger(BleOpeningScanner.class);
        this.scheduler = new SessionScheduler(dispatcher);
    }

    // Registers this scanner with the reader connection, then starts scanning in the current mode.
    final void scheduleScan() {
        ReaderConnection bleSession = this.getReaderConnection();
        // The 0L and the mask 2 follow the same default-argument convention as the static
        // restartScan below, so the second argument is not taken as given.
        ReaderConnection.schedule$default(bleSession, this, 0L, 2, null);
        // With the mask 1, the static restartScan passes a null callback, so this branch becomes
        // stopScanning followed by runScan with nothing invoked afterwards.
        if (this.triggerEnabled) {
            restartScan(this, null, 1, null);
        } else {
            this.runScan();
        }
    }

    /**
     * Returns true when the scan listener has no record of the reader; the reader must be a
     * Beacon, or the cast inside isKnownReader fails.
     */
    private final boolean isFullyLocked(Reader reader) {
        return !this.isKnownReader(reader);
    }

    private final ReaderConnection getReaderConnection() {
        // Casts the keys to MobileKeysImpl, so any other MobileKeys implementation from a subclass
        // ends in a ClassCastException here and in getSessionLock.
        MobileKeys keys = this.getMobileKeys();
        return ((MobileKeysImpl) keys).getReaderConnection();
    }

    /**
     * Value holder for one scan setup. Only the active flag can change after construction, through
     * setActive. The other eight references are fixed and checked for null in the constructor and
     * in copy.
     */
    public static final class ScanParams {
        private final DeviceMatcher deviceMatcher;
        private final Context context;
        private final ScanSession scanSession;
        private final OpeningTriggerMediator mediator;
        private final ReportDispatcher reportDispatcher;
        private final ScanConfiguration configuration;
        private final ConnectionListener connectionListener;
        private final BleGattConnection gattConnection;
        private boolean active;

        public ScanParams(DeviceMatcher deviceMatcher, Context context, ScanSession scanSession, OpeningTriggerMediator openingTriggerMediator, ReportDispatcher reportDispatcher, ScanConfiguration scanConfiguration, ConnectionListener connectionListener, BleGattConnection bleGattConnection, boolean active) {
            // Each non-null check fails at construction when its argument is null; active, a
            // primitive, is not checked.
            Intrinsics.checkParameterIsNotNull(deviceMatcher, StringDecoder.decodeShort("", (char) (CharCodesBeta.key() ^ 0x4cdef916), (char) (CharCodesDelta.key() ^ 0xaa995514)));
            Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode("", (char) (CharCodesAlpha.key() ^ 0xba093e19), (char) (CharCodesBeta.key() ^ 0x4cdef9e9), (char) (CharCodesAlpha.key() ^ 0xba093ebb)));
            Intrinsics.checkParameterIsNotNull(scanSession, StringDecoder.decode("", (char) (CharCodesGamma.key() ^ 0x980404a7), (char) (CharCodesAlpha.key() ^ 0xba093ed6), (char) (CharCodesDelta.key() ^ 0xaa995511)));
            Intrinsics.checkParameterIsNotNull(openingTriggerMediator, StringDecoder.decodeShort("", (char) (CharCodesAlpha.key() ^ 0xba093e7f), (char) (CharCodesBeta.key() ^ 0x4cdef9a7)));
            Intrinsics.checkParameterIsNotNull(reportDispatcher, StringDecoder.decodeShort("", (char) (CharCodesBeta.key() ^ 0x4cdef992), (char) (CharCodesBeta.key() ^ 0x4cdef9a5)));
            Intrinsics.checkParameterIsNotNull(scanConfiguration, StringDecoder.decodeShort("", (char) (CharCodesAlpha.key() ^ 0xba093e17), (char) (CharCodesAlpha.key() ^ 0xba093ebf)));
            Intrinsics.checkParameterIsNotNull(connectionListener, StringDecoder.decodeShort("", (char) (CharCodesAlpha.key() ^ 0xba093e28), (char) (CharCodesAlpha.key() ^ 0xba093ebb)));
            Intrinsics.checkParameterIsNotNull(bleGattConnection, StringDecoder.decodeShort("", (char) (CharCodesBeta.key() ^ 0x4cdef9a9), (char) (CharCodesDelta.key() ^ 0xaa995514)));
            this.deviceMatcher = deviceMatcher;
            this.context = context;
            this.scanSession = scanSession;
            this.mediator = openingTriggerMediator;
            this.reportDispatcher = reportDispatcher;
            this.configuration = scanConfiguration;
            this.connectionListener = connectionListener;
            this.gattConnection = bleGattConnection;
            this.active = active;
        }

        // Copies scanParams; every field whose bit is set in mask is taken from scanParams instead of the argument.
        public static ScanParams newSessionWithDefaults(ScanParams scanParams, DeviceMatcher deviceMatcher, Context context, ScanSession scanSession, OpeningTriggerMediator openingTriggerMediator, ReportDispatcher reportDispatcher, ScanConfiguration scanConfiguration, ConnectionListener connectionListener, BleGattConnection bleGattConnection, boolean active, int mask, Object marker) {
            // Example: a mask of 260 (4 + 256) keeps scanSession and active from scanParams and
            // takes the other seven values from the arguments; the result goes through copy, so it
            // is non-null checked again.
            return scanParams.copy((mask & 1) != 0 ? scanParams.deviceMatcher : deviceMatcher, (mask & 2) != 0 ? scanParams.context : context, (mask & 4) != 0 ? scanParams.scanSession : scanSession, (mask & 8) != 0 ? scanParams.mediator : openingTriggerMediator, (mask & 16) != 0 ? scanParams.reportDispatcher : reportDispatcher, (mask & 32) != 0 ? scanParams.configuration : scanConfiguration, (mask & 64) != 0 ? scanParams.connectionListener : connectionListener, (mask & 128) != 0 ? scanParams.gattConnection : bleGattConnection, (mask & 256) != 0 ? scanParams.active : active);
        }

        @Override
        public boolean equals(Object obj) {
            // Identical references are equal at once; otherwise another ScanParams matches only
            // when all nine fields compare equal, with Intrinsics.areEqual treating two nulls as
            // equal.
            if (this != obj) {
                if (obj instanceof ScanParams) {
                    ScanParams scanParams = (ScanParams) obj;
                    if (Intrinsics.areEqual(this.deviceMatcher, scanParams.deviceMatcher) && Intrinsics.areEqual(this.context, scanParams.context) && Intrinsics.areEqual(this.scanSession, scanParams.scanSession) && Intrinsics.areEqual(this.mediator, scanParams.mediator) && Intrinsics.areEqual(this.reportDispatcher, scanParams.reportDispatcher) && Intrinsics.areEqual(this.configuration, scanParams.configuration) && Intrinsics.areEqual(this.connectionListener, scanParams.connectionListener) && Intrinsics.areEqual(this.gattConnection, scanParams.gattConnection) && this.active == scanParams.active) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            DeviceMatcher deviceMatcher = this.deviceMatcher;
            // Standard 31-multiplier fold over the fields in constructor order, with null counted
            // as 0 and active as 1 or 0; with every reference null and active true, each step
            // stays 0 and the result is 1.
            int iHashCode = (deviceMatcher != null ? deviceMatcher.hashCode() : 0) * 31;
            Context context = this.context;
            int iHashCode2 = (iHashCode + (context != null ? context.hashCode() : 0)) * 31;
            ScanSession scanSession = this.scanSession;
            int iHashCode3 = (iHashCode2 + (scanSession != null ? scanSession.hashCode() : 0)) * 31;
            OpeningTriggerMediator openingTriggerMediator = this.mediator;
            int iHashCode4 = (iHashCode3 + (openingTriggerMediator != null ? openingTriggerMediator.hashCode() : 0)) * 31;
            ReportDispatcher reportDispatcher = this.reportDispatcher;
            int iHashCode5 = (iHashCode4 + (reportDispatcher != null ? reportDispatcher.hashCode() : 0)) * 31;
            ScanConfiguration scanConfiguration = this.configuration;
            int iHashCode6 = (iHashCode5 + (scanConfiguration != null ? scanConfiguration.hashCode() : 0)) * 31;
            ConnectionListener connectionListener = this.connectionListener;
            int iHashCode7 = (iHashCode6 + (connectionListener != null ? connectionListener.hashCode() : 0)) * 31;
            BleGattConnection gattConnection = this.gattConnection;
            int iHashCode8 = (iHashCode7 + (gattConnection != null ? gattConnection.hashCode() : 0)) * 31;
            boolean z = this.active;
            int i = z ? 1 : 0;
            return iHashCode8 + i;
        }

        // The field labels are decoded at runtime.
        @Override
        public String toString() {
            return StringBuilderOutline.start(StringDecoder.decodePair("",
                    (char) (CharMaskAlpha.get() ^ 0xaa995553),
                    (char) (CharMaskAlpha.get() ^ 0xaa995517)))
                    .append(deviceMatcher)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskBravo.get() ^ 0xba093e0f),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a0)))
                    .append(context)
                    .append(StringDecoder.decodeTriple("",
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9bb),
                    (char) (CharMaskAlpha.get() ^ 0xaa99553b),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a4)))
                    .append(scanSession)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskDelta.get() ^ 0x980404ee),
                    (char) (CharMaskAlpha.get() ^ 0xaa995514)))
                    .append(mediator)
                    .append(StringDecoder.decodeTriple("",
                    (char) (CharMaskBravo.get() ^ 0xba093e72),
                    (char) (CharMaskAlpha.get() ^ 0xaa9955a3),
                    (char) (CharMaskAlpha.get() ^ 0xaa995510)))
                    .append(reportDispatcher)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskBravo.get() ^ 0xba093e00),
                    (char) (CharMaskAlpha.get() ^ 0xaa995511)))
                    .append(configuration)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskDelta.get() ^ 0x98040412),
                    (char) (CharMaskDelta.get() ^ 0x980404c9))).append(connectionListener)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskAlpha.get() ^ 0xaa99555f),
                    (char) (CharMaskDelta.get() ^ 0x980404c9))).append(gattConnection)
                    .append(StringDecoder.decodeTriple("",
                    (char) (CharMaskDelta.get() ^ 0x980404a7),
                    (char) (CharMaskDelta.get() ^ 0x980404b5),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a3))).append(active)
                    .append(StringDecoder.decodeTriple("",
                    (char) (CharMaskBravo.get() ^ 0xba093ece),
                    (char) (CharMaskBravo.get() ^ 0xba093e1d),
                    (char) (0xaa995514 ^ CharMaskAlpha.get()))).toString();
        }

        public final ConnectionListener getScanListener() {
            return connectionListener;
        }

        public final BleGattConnection getGattConnection() {
            return gattConnection;
        }

        public final ReportDispatcher getReportDispatcher() {
            return reportDispatcher;
        }

        public final ScanSession getScanSession() {
            return scanSession;
        }

        /**
         * Builds a fresh instance from the arguments alone, after the same eight non-null checks
         * as the constructor, so the receiver's fields only matter when reached through
         * newSessionWithDefaults.
         */
        public final ScanParams copy(DeviceMatcher deviceMatcher,
                Context context, ScanSession scanSession,
                OpeningTriggerMediator mediator, ReportDispatcher reportDispatcher,
                ScanConfiguration configuration, ConnectionListener connectionListener,
                BleGattConnection gattConnection, boolean active) {
            Intrinsics.checkParameterIsNotNull(deviceMatcher,
                    StringDecoder.decodePair("",
                    (char) (CharMaskBravo.get() ^ 0xba093eb5),
                    (char) (CharMaskBravo.get() ^ 0xba093ebb)));
            Intrinsics.checkParameterIsNotNull(context,
                    StringDecoder.decodeTriple("",
                    (char) (CharMaskBravo.get() ^ 0xba093e24),
                    (char) (CharMaskBravo.get() ^ 0xba093ead),
                    (char) (CharMaskAlpha.get() ^ 0xaa995513)));
            Intrinsics.checkParameterIsNotNull(scanSession,
                    StringDecoder.decodeTriple("",
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9ad),
                    (char) (CharMaskDelta.get() ^ 0x98040404),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a5)));
            Intrinsics.checkParameterIsNotNull(mediator,
                    StringDecoder.decodePair("",
                    (char) (CharMaskDelta.get() ^ 0x980404ef),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a3)));
            Intrinsics.checkParameterIsNotNull(reportDispatcher,
                    StringDecoder.decodePair("",
                    (char) (CharMaskDelta.get() ^ 0x98040408),
                    (char) (CharMaskAlpha.get() ^ 0xaa995516)));
            Intrinsics.checkParameterIsNotNull(configuration,
                    StringDecoder.decodeTriple("",
                    (char) (CharMaskAlpha.get() ^ 0xaa99553c),
                    (char) (0xba093ebb ^ CharMaskBravo.get()),
                    (char) (CharMaskAlpha.get() ^ 0xaa995512)));
            Intrinsics.checkParameterIsNotNull(connectionListener,
                    StringDecoder.decodeTriple("",
                    (char) (CharMaskCharlie.get() ^ 0x4cdef96c),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef99f),
                    (char) (CharMaskDelta.get() ^ 0x980404c8)));
            Intrinsics.checkParameterIsNotNull(gattConnection,
                    StringDecoder.decodePair("",
                    (char) (CharMaskAlpha.get() ^ 0xaa995580),
                    (char) (CharMaskDelta.get() ^ 0x980404cd)));
            return new ScanParams(deviceMatcher, context,
                    scanSession, mediator, reportDispatcher, configuration,
                    connectionListener, gattConnection, active);
        }

        /**
         * The only mutator; equals and hashCode include this flag, so changing it changes the
         * result of both.
         */
        public final void setActive(boolean active) {
            this.active = active;
        }

        /**
         * The componentN accessors return the Nth constructor argument, so component5 is the
         * report dispatcher and component9 the active flag.
         */
        public final ReportDispatcher component5() {
            return reportDispatcher;
        }

        public final Context getContext() {
            return context;
        }

        public final ScanSession component3() {
            return scanSession;
        }

        public final DeviceMatcher getDeviceMatcher() {
            return deviceMatcher;
        }

        /**
         * Reports the active flag of this setup, which is separate from the outer scanner's own
         * scanning field.
         */
        public final boolean isScanning() {
            return active;
        }

        public final ScanConfiguration getScanConfiguration() {
            return configuration;
        }

        public final DeviceMatcher component1() {
            return deviceMatcher;
        }

        public final ScanConfiguration component6() {
            return configuration;
        }

        public final Context component2() {
            return context;
        }

        public final boolean component9() {
            return active;
        }

        public final OpeningTriggerMediator getOpeningMediator() {
            return mediator;
        }

        public final ConnectionListener component7() {
            return connectionListener;
        }

        public final OpeningTriggerMediator component4() {
            return mediator;
        }

        public final BleGattConnection component8() {
            return gattConnection;
        }
    }

    public final boolean isReady() {
        ScanParams params = this.scanParams;
        if (params == null) {
            // When scanParams was never set, this throws UninitializedPropertyAccessException, so
            // the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesBeta.key() ^ 0x4cdef9d8), (char) (CharCodesGamma.key() ^ 0x98040496), (char) (CharCodesAlpha.key() ^ 0xba093eb8)));
            throw null;
        }
        // Readiness is whatever the scan session reports.
        return params.getScanSession().isReady();

    }


    @Override
    public void sendFragment(byte[] data) {
        // Fails when data is null, before the session report is touched.
        Intrinsics.checkParameterIsNotNull(data, StringDecoder.decode("", (char) (CharCodesBeta.key() ^ 0x4cdef93b), (char) (CharCodesDelta.key() ^ 0xaa99552e), (char) (CharCodesDelta.key() ^ 0xaa995515)));
        BleSessionReport bleSessionReport = this.sessionReport;
        if (bleSessionReport == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesAlpha.key() ^ 0xba093ea1), (char) (CharCodesDelta.key() ^ 0xaa995526), (char) (CharCodesBeta.key() ^ 0x4cdef9a0)));
            throw null;
        }
        // The fragment goes to the report of the session that handleTrigger opened; called with no
        // session ever started, the check above throws instead.
        bleSessionReport.sendingFragment(data);
    }

    public final void startScan() {
        // Scheduling happens on the dispatcher thread rather than on the caller's thread, and this
        // call returns at once.
        this.dispatcher.post(new ScheduleScanTask(this));
    }

    final void handleTrigger(OpeningTriggerAction trigger) {
        // The built message is not used.
        StringBuilders.start(StringDecoder.decode("",
                (char) (FirstKeyPart.value() ^ 0x9804045e),
                (char) (SecondKeyPart.value() ^ 0xaa99556d),
                (char) (ThirdKeyPart.value() ^ 0xba093eba))).append(trigger.action())
                .append(StringDecoder.decode("",
                (char) (FourthKeyPart.value() ^ 0x4cdef9e5),
                (char) (ThirdKeyPart.value() ^ 0xba093e21),
                (char) (ThirdKeyPart.value() ^ 0xba093ebc))).append(trigger.openingType())
                .toString();
        // A failed acquire means another holder owns the lock, so the trigger is answered at once
        // with BUSY and no scan or connection state changes.
        if (getSessionLock().tryAcquire(this)) {
            Reader reader = trigger.reader();
            Reader triggerReader = trigger.reader();
            if (matchesReader(triggerReader)) {
                // Scanning is paused for the connection only when the configuration asks for it,
                // and finishSession resumes it under the same condition.
                if (scanParams.getScanConfiguration().connectingToReaderStopsScanning()) {
                    scanParams.getScanSession().stopScan();
                }
                sessionReport = new BleSessionReport(trigger);
                sessionStartTime = System.currentTimeMillis();
                // The new connection receives this scanner as its callback target, plus the
                // dispatcher and scheduler, so its events come back through the interfaces this
                // class implements.
                GattEventHandler readerConnection = connectionFactory.openConnection(getScanConfiguration()
                        .getReaderConnectionParams(), this, dispatcher, scheduler);
                BleGattConnection gattConnection = scanParams.getGattConnection();
                // On success the method returns while still holding the lock; it is released later
                // by finishSession, not here.
                if (gattConnection.connect(reader, readerConnection)) {
                    pendingAction = trigger;
                    scanParams.getReportDispatcher().start();
                    OpeningType type = trigger.openingType();
                    onReaderConnectionOpened(reader, type);
                    return;
                }
                // The connect failed: the report is closed as a Bluetooth failure and the GATT
                // connection closed before the lock is released below.
                stopSession();
            }
            // Reached when the reader is not a known Beacon or the connect failed; both paths give
            // the lock back, using the same default-argument mask convention as restartScan.
            FreshnessChecker.releaseWithDelay$default(getSessionLock(), this, 0L, 2, null);
            return;
        }
        onReaderConnectionFailed(trigger.reader(), trigger.openingType(), OpeningStatus.BUSY);
    }

    /**
     * Static accessor for the private lock, for callers outside this class.
     */
    public static final FreshnessChecker sessionLockOf(BleOpeningScanner scanner) {
        return scanner.getSessionLock();
    }

    /**
     * The answer depends only on the current GATT connection: when its device is a Reader it is
     * that connection's active state, otherwise false.
     */
    final boolean isConnectionActive(Reader reader) {
        Beacon device = scanParams.getGattConnection()
                .getDevice();
        if (device instanceof Reader) {
            return scanParams.getGattConnection().isActive();
        }
        return false;
    }

    final void postEvent(Object event) {
        // Events go to the EventBus instance looked up from the scan setup's context, so
        // scanParams must already be set.
        EventBus.getInstance(scanParams.getContext())
                .post(event);
    }

    /**
     * True between runScan and the posted stop task in stopScan; restartScan leaves it true,
     * because it calls runScan straight after stopScanning.
     */
    private boolean scanning;

    /**
     * Must return a MobileKeysImpl, since getReaderConnection and getSessionLock cast it.
     */
    public abstract MobileKeys getMobileKeys();

    /**
     * Subclass hook that starts the platform scan; runScan sets the scanning flag just before
     * calling it.
     */
    public abstract void startScanning();

    public abstract void stopScanning();

    public final boolean isScanning() {
        return scanning;
    }

    // Stops the scan on the scanner's thread, then runs the callback.
    public final void stopScan(Function0<Unit> callback) {
        // A second call before the first posted task runs replaces this field, so the first task
        // invokes the newer callback and the second task finds null and invokes nothing.
        this.callback = callback;
        dispatcher.post(() -> {
            // stopScanning is skipped when no scan is running, but the callback still runs, so
            // callers are notified in both cases.
            if (scanning) {
                stopScanning();
                scanning = false;
            }
            Function0<Unit> done = this.callback;
            this.callback = null;
            if (done != null) {
                done.invoke();
            }
        });
    }

    /**
     * Runs on the calling thread, unlike stopScan; stopScanning is called whether or not a scan is
     * running, then runScan marks scanning and starts again.
     */
    public final void restartScan(Function0<Unit> callback) {
        stopScanning();
        runScan();
        if (callback != null) {
            callback.invoke();
        }
    }

    public static final void restartScan(BleOpeningScanner scanner, Function0<Unit> callback, int mask, Object marker) {
        // Bit 1 of mask discards the given callback; for example scheduleScan passes mask 1, so
        // the restart runs with no callback.
        scanner.restartScan((mask & 1) != 0 ? null : callback);
    }

    private void runScan() {
        scanning = true;
        startScanning();
    }

    // Openings run one at a time across the SDK, under the keys' freshness lock.
    private FreshnessChecker getSessionLock() {
        // Both the success and failure paths of handleTrigger, and finishSession, go through this
        // same lock, so one scanner holds it for a whole session.
        return ((MobileKeysImpl) getMobileKeys()).getFreshnessChecker();
    }

    private boolean isKnownReader(Reader reader) {
        // A reader counts as known when the scan listener finds an entry for its scan result; the
        // Beacon cast throws for any other reader type.
        return scanParams.getScanListener().findReader(((Beacon) reader).getScanResult()) != null;
    }

    private boolean matchesReader(Reader reader) {
        // The instanceof test runs first, so non-Beacon readers return false instead of failing
        // the cast in isKnownReader.
        return reader instanceof Beacon && isKnownReader(reader);
    }

    // A session that could not connect ends as a Bluetooth failure.
    private void stopSession() {
        // The report must have been created by handleTrigger first; it is closed before the GATT
        // connection so its status is recorded before teardown.
        sessionReport.onClose(OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED);
        scanParams.getGattConnection().close();
    }

    // After a session: the opening is done, the lock is free, and a scan stopped for the connection goes on.
    final void finishSession() {
        pendingAction = null;
        FreshnessChecker.releaseWithDelay$default(getSessionLock(), this, 0L, 2, null);
        // Resuming needs both conditions: a scan was running and the configuration had paused it
        // on connect. If stopScan cleared scanning during the session, the scan stays off.
        if (scanning && scanParams.getScanConfiguration().connectingToReaderStopsScanning()) {
            scanParams.getScanListener().startScan();
        }
    }
}
