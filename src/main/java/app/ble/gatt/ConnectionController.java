/*
 * Coordinates reader-opening sessions over Bluetooth LE. startScan, stopScan and restartScan post
 * tasks to a handler-thread executor, while the class itself receives callbacks from the scanner,
 * the channel, the frame decoder and the Bluetooth state receiver. When a device is found, it
 * claims the device through the session manager, resolves or builds a Reader, records a BleKey
 * with the device, trigger action and report, and opens a session through the scan options. Later
 * fragment, state, timeout and EOT callbacks feed the current BleKey's report, and opened, closed
 * and failed outcomes are posted as ReaderConnectionEvent on the EventBus. The configured
 * Bluetooth mode decides how Bluetooth on/off and connection starts are handled.
 */
package app.ble.gatt;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;
import com.assaabloy.mobilekeys.api.ble.Device;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;

import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts at once as opener, reader connection listener, advertising and GATT callback target, frame
 * decoder listener and Bluetooth state listener, so every callback below reads and writes the same
 * instance fields.
 */
public final class ConnectionController implements NetworkOpener, ReaderConnectionListener,
        AdvertiseOptions, GattProfile,
        FrameDecoder.Listener,
        BluetoothStateChangeReceiver.BluetoothStateChangedListener {

    /**
     * The session in progress, or null before any device was found. onDeviceFound replaces it for
     * each accepted device, and the report, EOT, fragment and timeout callbacks only act while it
     * is set.
     */
    private BleKey bleKey;
    private SessionRef session;
    /**
     * Returned by getPending; nothing shown here assigns it.
     */
    private PendingConnection pending;
    /**
     * Supplies the transport for readers built from scan results and is passed to openSession.
     * Reading it through the checked accessor before it is set throws.
     */
    private ReaderLink readerLink;
    /**
     * Set by startScan only when the executor is already disposed; exposed through isStartPending
     * and the static accessors.
     */
    private boolean startPending;
    /**
     * May be null until a task sets it. The null-tolerant callbacks skip work in that case, and
     * access$getScanner$p throws instead.
     */
    private ReaderScanner scanner;
    // When set, scanning is restarted after the active device disconnects.
    private boolean restartOnDisconnect;
    private BluetoothStateChangeReceiver bluetoothReceiver;
    /**
     * Handed to the dispatcher together with the report when an EOT frame arrives.
     */
    private long startTime;
    /**
     * Callback stored by stopScan(Function0) before the cleanup task is posted, so it is in place
     * by the time that task runs.
     */
    private Function0<Unit> onComplete;
    /**
     * Null until set through its static setter. While it is null, every mode check below compares
     * null with a mode and fails, so the mode-specific branches are skipped.
     */
    private ScanConfiguration scanConfiguration;
    private BleChannel channel;
    /**
     * Counterpart of startPending for stopScan, set only when the executor is disposed.
     */
    private boolean stopPending;
    /**
     * Reset for each new session and given the finished report on EOT. Both places throw if it was
     * never set.
     */
    private ReportDispatcher dispatcher;
    private FrameDecoder frameDecoder;
    private Context context;
    private final HandlerThreadExecutor taskRunner;
    private final ConnectionConfig connectionConfig;
    private final BleScanOptions scanOptions;
    private final SeosReader seosReader;
    private final MobileKeysConnectionManager.StateHolder stateHolder;
    private final Logger logger;

    /**
     * Every argument is checked for null before any field is assigned, so a bad call fails before
     * the instance holds partial state.
     */
    public ConnectionController(HandlerThreadExecutor taskRunner,
                                ConnectionConfig connectionConfig,
                                BleScanOptions scanOptions,
                                SeosReader seosReader,
                                MobileKeysConnectionManager.StateHolder stateHolder)
    {

        Intrinsics.checkParameterIsNotNull(taskRunner, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x980404ec), (char) (CharCodesGamma.code() ^ 0x980404cc)));
        Intrinsics.checkParameterIsNotNull(connectionConfig, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x980404e9), (char) (CharCodesDelta.code() ^ 0xaa995509), (char) (CharCodesAlpha.code() ^ 0xba093ebd)));
        Intrinsics.checkParameterIsNotNull(scanOptions, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x98040420), (char) (CharCodesDelta.code() ^ 0xaa99557c), (char) (CharCodesGamma.code() ^ 0x980404c8)));
        Intrinsics.checkParameterIsNotNull(seosReader, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa9955a3), (char) (CharCodesDelta.code() ^ 0xaa99551d)));
        Intrinsics.checkParameterIsNotNull(stateHolder, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa995504), (char) (CharCodesGamma.code() ^ 0x980404c0)));


        this.taskRunner = taskRunner;
        this.connectionConfig = connectionConfig;
        this.scanOptions = scanOptions;
        this.seosReader = seosReader;
        this.stateHolder = stateHolder;

        // A null logger from the factory ends construction with a NullPointerException rather than
        // leaving the field null.
        Logger logger = LoggerFactory.getLogger(ConnectionController.class);
        if (logger == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = logger;
    }

    /**
     * The static accessors below read and write private fields from outside the instance. The $p
     * getters for dispatcher, readerLink and scanner throw if the field is null, while the others
     * return the raw value.
     */
    public static final void access$setRestartOnDisconnect$p(ConnectionController controller, boolean z) {
        controller.restartOnDisconnect = z;
    }

    public static final HandlerThreadExecutor access$getTaskRunner$p(ConnectionController controller) {
        return controller.taskRunner;
    }

    public static final void access$setReaderLink$p(ConnectionController controller, ReaderLink link) {
        controller.readerLink = link;
    }

    /**
     * Unlike access$getScanner$p, this returns the field even when it is null.
     */
    public static final ReaderScanner access$getScanner$lp(ConnectionController controller) {
        return controller.scanner;
    }

    /**
     * Bit 1 of mask selects the default null callback. With mask 1 the passed callback is ignored
     * and restartScan(null) runs, while mask 0 forwards it unchanged.
     */
    public static void restartScan$default(ConnectionController controller, Function0 callback, int mask, Object unused) {
        controller.restartScan((mask & 1) != 0 ? null : callback);
    }

    public static final void access$setStartTime$p(ConnectionController controller, long time) {
        controller.startTime = time;
    }

    public static final BleKey access$getBleKey$p(ConnectionController controller) {
        return controller.bleKey;
    }

    public static final void access$setContext$p(ConnectionController controller, Context context) {
        controller.context = context;
    }

    public static final ConnectionConfig access$getConnectionConfig$p(ConnectionController controller) {
        return controller.connectionConfig;
    }

    public static final void access$setStopPending$p(ConnectionController controller, boolean z) {
        controller.stopPending = z;
    }

    public static final boolean access$getRestartOnDisconnect$p(ConnectionController controller) {
        return controller.restartOnDisconnect;
    }

    public static final void access$setChannel$p(ConnectionController controller, BleChannel channel) {
        controller.channel = channel;
    }

    public static final FrameDecoder access$getFrameDecoder$p(ConnectionController controller) {
        return controller.frameDecoder;
    }

    public static final void access$setScanner$p(ConnectionController controller, ReaderScanner scanner) {
        controller.scanner = scanner;
    }

    public static final ScanConfiguration access$getScanConfiguration$p(ConnectionController controller) {
        return controller.scanConfiguration;
    }

    public static final boolean access$getStopPending$p(ConnectionController controller) {
        return controller.stopPending;
    }

    public static final Context access$getContext$p(ConnectionController controller) {
        return controller.context;
    }

    public static final void access$setOnComplete$p(ConnectionController controller, Function0 callback) {
        controller.onComplete = callback;
    }

    /**
     * Throws an uninitialized-property exception instead of returning null, so a caller can count
     * on a non-null dispatcher.
     */
    public static final ReportDispatcher access$getDispatcher$p(ConnectionController controller) {
        ReportDispatcher dispatcher = controller.dispatcher;
        if (dispatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa99557e), (char) (CharCodesAlpha.code() ^ 0xba093e22), (char) (CharCodesBeta.code() ^ 0x4cdef9a1)));
            throw null;
        }
        return dispatcher;
    }

    public static final void access$setFrameDecoder$p(ConnectionController controller, FrameDecoder decoder) {
        controller.frameDecoder = decoder;
    }

    /**
     * Same checked behaviour as the dispatcher getter: a null link throws.
     */
    public static final ReaderLink access$getReaderLink$p(ConnectionController controller) {
        ReaderLink link = controller.readerLink;
        if (link == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa9955e1), (char) (CharCodesGamma.code() ^ 0x980404af), (char) (CharCodesAlpha.code() ^ 0xba093ebe)));
            throw null;
        }
        return link;
    }

    public static final void access$setScanConfiguration$p(ConnectionController controller, ScanConfiguration configuration) {
        controller.scanConfiguration = configuration;
    }

    public static final long access$getStartTime$p(ConnectionController controller) {
        return controller.startTime;
    }

    public static final void access$setBluetoothReceiver$p(ConnectionController controller, BluetoothStateChangeReceiver receiver) {
        controller.bluetoothReceiver = receiver;
    }

    public static final BleChannel access$getChannel$p(ConnectionController controller) {
        return controller.channel;
    }

    public static final void access$setBleKey$p(ConnectionController controller, BleKey bleKey) {
        controller.bleKey = bleKey;
    }

    public static final Function0 access$getOnComplete$p(ConnectionController controller) {
        return controller.onComplete;
    }

    public static final void access$setStartPending$p(ConnectionController controller, boolean z) {
        controller.startPending = z;
    }

    public static final Logger access$getLogger$p(ConnectionController controller) {
        return controller.logger;
    }

    public static final void access$setScanner$lp(ConnectionController controller, ReaderScanner scanner) {
        controller.scanner = scanner;
    }

    /**
     * Checked read of scanner. Code that may run before a scanner exists should use
     * access$getScanner$lp.
     */
    public static final ReaderScanner access$getScanner$p(ConnectionController controller) {
        ReaderScanner scanner = controller.scanner;
        if (scanner == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x980404ed), (char) (CharCodesGamma.code() ^ 0x980404eb), (char) (CharCodesBeta.code() ^ 0x4cdef9a3)));
            throw null;
        }
        return scanner;
    }

    public static final boolean access$getStartPending$p(ConnectionController controller) {
        return controller.startPending;
    }

    public static final void access$setDispatcher$p(ConnectionController controller, ReportDispatcher dispatcher) {
        controller.dispatcher = dispatcher;
    }

    /**
     * Returns null when the global MobileKeys instance is some other implementation.
     */
    public static final MobileKeysImpl access$getMobileKeysImplOrNull(ConnectionController controller) {
        return controller.getMobileKeysImplOrNull();
    }

    public static final BluetoothStateChangeReceiver access$getBluetoothReceiver$p(ConnectionController controller) {
        return controller.bluetoothReceiver;
    }

    /**
     * Goes through getSessionManager, so it throws if the global instance is not a MobileKeysImpl.
     */
    public static final FreshnessChecker access$getSessionManager(ConnectionController controller) {
        return controller.getSessionManager();
    }

    // Holds the device, trigger action and report of the session currently in progress.
    private static final class BleKey {
        /**
         * All three values are required non-null at construction and in copy.
         */
        private final Device device;
        private final OpeningTriggerAction action;
        private final BleSessionReport report;

        public BleKey(Device device, OpeningTriggerAction action, BleSessionReport report) {
            Intrinsics.checkParameterIsNotNull(device, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x98040463), (char) (CharCodesAlpha.code() ^ 0xba093ebf)));
            Intrinsics.checkParameterIsNotNull(action, StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093eec), (char) (CharCodesDelta.code() ^ 0xaa995514)));
            Intrinsics.checkParameterIsNotNull(report, StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093e82), (char) (CharCodesAlpha.code() ^ 0xba093e74), (char) (CharCodesAlpha.code() ^ 0xba093ebc)));
            this.device = device;
            this.action = action;
            this.report = report;
        }

        /**
         * Each mask bit keeps the original value for one parameter: 1 for device, 2 for action, 4
         * for report. For example, mask 6 keeps action and report and takes only the new device.
         */
        public static BleKey copy$default(BleKey original, Device device, OpeningTriggerAction action, BleSessionReport report, int mask, Object unused) {
            return original.copy((mask & 1) != 0 ? original.device : device,
                    (mask & 2) != 0 ? original.action : action,
                    (mask & 4) != 0 ? original.report : report);
        }

        @Override
        public String toString() {
            // Builds the text by appending device, action and report between fixed separators, in
            // that order.
            return new StringBuilder(StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x98040498), (char) (CharCodesGamma.code() ^ 0x980404cb))).append(this.device).append(StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x980404b9), (char) (CharCodesAlpha.code() ^ 0xba093eb8))).append(this.action).append(StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093ed7), (char) (CharCodesBeta.code() ^ 0x4cdef99d), (char) (CharCodesDelta.code() ^ 0xaa995511))).append(this.report).append(StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa99554f), (char) (CharCodesAlpha.code() ^ 0xba093ebe))).toString();
        }

        @Override
        public int hashCode() {
            // Combines the three hashes as (h(device) * 31 + h(action)) * 31 + h(report), with 0
            // for a null part. For example, hashes 1, 2 and 3 give (1*31 + 2)*31 + 3 = 1026. The
            // null checks match equals, which compares through Intrinsics.areEqual.
            Device device1 = this.device;
            int i1 = 0;
            int i2 = (device1 != null ? device1.hashCode() : 0) * 31;
            OpeningTriggerAction action1 = this.action;
            int i3 = (i2 + (action1 != null ? action1.hashCode() : 0)) * 31;
            BleSessionReport report1 = this.report;
            if (report1 != null) {
                i1 = report1.hashCode();
            }
            return i3 + i1;
        }

        /**
         * Builds a new instance and leaves this one unchanged.
         */
        public final BleKey copy(Device device, OpeningTriggerAction action, BleSessionReport report) {
            Intrinsics.checkParameterIsNotNull(device, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef92c), (char) (CharCodesAlpha.code() ^ 0xba093ebf)));
            Intrinsics.checkParameterIsNotNull(action, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x98040477), (char) (CharCodesDelta.code() ^ 0xaa99552a), (char) (CharCodesGamma.code() ^ 0x980404c8)));
            Intrinsics.checkParameterIsNotNull(report, StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093ed6), (char) (CharCodesDelta.code() ^ 0xaa995513)));
            return new BleKey(device, action, report);
        }

        /**
         * component1 to component3 return device, action and report in that order, for positional
         * destructuring.
         */
        public final Device component1() {
            return this.device;
        }

        public final OpeningTriggerAction component2() {
            return this.action;
        }

        public final OpeningTriggerAction getAction() {
            return this.action;
        }

        public final Device getDevice() {
            return this.device;
        }

        public final BleSessionReport getReport() {
            return this.report;
        }

        public final BleSessionReport component3() {
            return this.report;
        }

        /**
         * The same reference is equal at once. Otherwise the other object must be a BleKey with
         * all three parts equal, and anything else returns false.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof BleKey) {
                    BleKey other = (BleKey) o;
                    if (!Intrinsics.areEqual(this.device, other.device) || !Intrinsics.areEqual(this.action, other.action) || !Intrinsics.areEqual(this.report, other.report)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Acts only in PERIPHERAL mode: it restarts advertising on the channel and scanning on the
     * scanner, skipping either one that is not yet created. Other modes, or no configuration, do
     * nothing here.
     */
    @Override
    public void onBluetoothEnabled() {
        ScanConfiguration configuration = this.scanConfiguration;
        if ((configuration != null ? configuration.bluetoothMode() : null) == BluetoothMode.PERIPHERAL) {
            BleChannel it = channel;
            if (it != null) {
                it.startAdvertising();
            }
            ReaderScanner it2 = scanner;
            if (it2 != null) {
                if (it2 != null) {
                    it2.startScan();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093e74), (char) (CharCodesGamma.code() ^ 0x980404c1)));
                    throw null;
                }
            }
        }
    }

    @Override
    public void onBluetoothDisabled() {}

    /**
     * In DUAL mode the scan is restarted on the executor and the method returns. In PERIPHERAL
     * mode advertising and scanning are stopped directly instead. With any other mode or no
     * configuration nothing happens.
     */
    @Override
    public void onBluetoothDisabling() {
        ScanConfiguration configuration = this.scanConfiguration;
        if ((configuration != null ? configuration.bluetoothMode() : null) == BluetoothMode.DUAL) {
            // Mask 1 means restartScan runs with a null callback.
            restartScan$default(this, null, 1, null);
            return;
        }
        ScanConfiguration configuration2 = this.scanConfiguration;
        if ((configuration2 != null ? configuration2.bluetoothMode() : null) == BluetoothMode.PERIPHERAL) {
            BleChannel it = channel;
            if (it != null) {
                it.stopAdvertising();
            }
            ReaderScanner it2 = scanner;
            if (it2 != null) {
                if (it2 != null) {
                    it2.stopScan();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093ed7), (char) (CharCodesAlpha.code() ^ 0xba093ee3), (char) (CharCodesAlpha.code() ^ 0xba093ebc)));
                    throw null;
                }
            }
        }
    }

    @Override
    public void onAdvertisingStarted() {

    }

    /**
     * Clears the device from the event sink first and then records the disconnect on the current
     * report. The session is released, and scanning possibly restarted, only when the disconnected
     * device is the same object as the one in bleKey; a disconnect from any other device only
     * updates the report.
     */
    @Override
    public void onDeviceDisconnected(ReaderDevice device, SessionState state) {
        Intrinsics.checkParameterIsNotNull(state, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x980404c0), (char) (CharCodesGamma.code() ^ 0x98040412), (char) (CharCodesGamma.code() ^ 0x980404ce)));
        ConnectionEventSink.clear(device);
        BleKey bleKey = this.bleKey;
        if (bleKey != null) {
            // The report is told about every disconnect while a session exists, even one from a
            // device other than the session's.
            bleKey.getReport().onDisconnect(state);
            if (device == bleKey.getDevice()) {
                FreshnessChecker.releaseWithDelay$default(getSessionManager(), device, 0L, 2, null);
                // The restart is optional and driven by restartOnDisconnect, which is set through
                // its static setter.
                if (this.restartOnDisconnect) {
                    restartScan$default(this, null, 1, null);
                }
            }
        }
    }

    @Override
    public void onAdvertisingFailed() {

    }

    @Override
    public void onAdvertisingTimeout() {

    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onScanStopped() {

    }

    @Override
    public void onScanFailed() {

    }

    @Override
    public void onScanResult() {

    }


    /**
     * Restarts scanning only when all four conditions hold, checked in order: DUAL mode, NFC host
     * card emulation enabled for the context, the NFC parameters allowing an attempt, and
     * enhanced-tap readers preferring NFC. Short-circuiting keeps the NFC checks from running in
     * other modes.
     */
    @Override
    public void onConnectionStarted() {
        ScanConfiguration configuration = this.scanConfiguration;
        if ((configuration != null ? configuration.bluetoothMode() : null) == BluetoothMode.DUAL && NfcSupportHelper.isNfcHceEnabled(this.context) && isNfcAttemptable() && enhancedReadersPreferNfc()) {
            restartScan$default(this, null, 1, null);
        }
    }

    /**
     * Returns null, so that no session is opened, when the session manager refuses the device.
     * Otherwise it replaces bleKey with a new one for this device, resets the dispatcher, posts an
     * opened event and opens the session through the scan options with this instance as listener.
     */
    @Override
    public SessionStore onDeviceFound(ReaderDevice device) {
        Intrinsics.checkParameterIsNotNull(device, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef9c3), (char) (CharCodesGamma.code() ^ 0x980404fc), (char) (CharCodesGamma.code() ^ 0x980404cb)));
        // tryAcquire gates each device; refusing it here leaves all state, including the previous
        // bleKey, untouched.
        if (!getSessionManager().tryAcquire(device)) {
            return null;
        }
        // A reader already known to the listener registry under this address is reused. With no
        // registry, or no match, the reader is built from the scan result.
        ReaderListener registry = stateHolder.getListener();
        Reader reader = null;
        if (registry != null) {
            String address = device.address();
            Intrinsics.checkExpressionValueIsNotNull(address, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x98040425), (char) (CharCodesDelta.code() ^ 0xaa995513)));
            reader = (Reader) registry.findReader(address);
        }
        if (reader == null) {
            // Unknown reader: build one from the scanned device.
            String address = device.address();
            String name = device.getName();
            // Building a reader needs readerLink. If it is unset this throws after the device was
            // already acquired above.
            ReaderLink link = this.readerLink;
            if (link == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef927), (char) (CharCodesBeta.code() ^ 0x4cdef906), (char) (0x4cdef9a0 ^ CharCodesBeta.code())));
                throw null;
            }
            ReaderTransport transport = link.getTransport();
            reader = new DiscoveredReader(address, name, transport);
        }

        // Every session opened here uses the PROXIMITY_ENHANCED opening type.
        OpeningTriggerAction trigger = OpeningTriggerAction.openReader(reader, OpeningType.PROXIMITY_ENHANCED);
        Intrinsics.checkExpressionValueIsNotNull(trigger, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef98b), (char) (CharCodesBeta.code() ^ 0x4cdef940), (char) (0x980404cb ^ CharCodesGamma.code())));

        BleSessionReport bleSessionReport = new BleSessionReport(trigger);
        // Overwrites any earlier session, so later callbacks for an older device update this new
        // report.
        this.bleKey = new BleKey(device, trigger, bleSessionReport);

        ReportDispatcher reportDispatcher = this.dispatcher;
        if (reportDispatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093e1e), (char) (CharCodesGamma.code() ^ 0x9804045f), (char) (CharCodesBeta.code() ^ 0x4cdef9a3)));
            throw null;
        }
        // Reset happens before the opened event and before the session is opened, so the
        // dispatcher starts each session from a clean state.
        reportDispatcher.reset();
        device.address();
        Reader reader3 = trigger.reader();
        Intrinsics.checkExpressionValueIsNotNull(reader3, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa995565), (char) (CharCodesAlpha.code() ^ 0xba093eec), (char) (CharCodesDelta.code() ^ 0xaa995515)));
        OpeningType openingType = trigger.openingType();
        Intrinsics.checkExpressionValueIsNotNull(openingType, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef9b0), (char) (CharCodesBeta.code() ^ 0x4cdef97b), (char) (0x4cdef9a0 ^ CharCodesBeta.code())));
        // Routed through onReaderConnectionOpened so the opened event goes out on the EventBus
        // before openSession runs.
        onReaderConnectionOpened(reader3, openingType);
        BleScanOptions scanOptions = this.scanOptions;
        ReaderLink link = this.readerLink;
        if (link == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093e42), (char) (CharCodesDelta.code() ^ 0xaa995517)));
            throw null;
        }
        return scanOptions.openSession(link, this, this.taskRunner, this.seosReader);
    }

    @Override
    public void onConnectionClosing() {
    }

    @Override
    public void onConnectionEstablished() {
    }


    /**
     * Outside DUAL mode, including when there is no configuration, every address is allowed. In
     * DUAL mode only a reader found in the registry that supports enhanced tap is allowed, and an
     * unknown address returns false.
     */
    @Override
    public boolean isTapAllowed(String address) {
        Intrinsics.checkParameterIsNotNull(address, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa9955f9), (char) (CharCodesGamma.code() ^ 0x980404cd)));
        ScanConfiguration scanConfiguration = this.scanConfiguration;
        if ((scanConfiguration != null ? scanConfiguration.bluetoothMode() : null) != BluetoothMode.DUAL) {
            return true;
        }
        ReaderListener registry = this.stateHolder.getListener();
        Reader reader = registry != null ? (Reader) registry.findReader(address) : null;
        if (reader == null) {
            return false;
        }
        return reader.isEnhancedTapSupported();
    }

    /**
     * Ignored when there is no session. CLOSED closes the report, and every other state is logged
     * as a fixed prefix followed by a readable form of the enum name.
     */
    @Override
    public void onSessionStateChanged(SessionState state) {
        Intrinsics.checkParameterIsNotNull(state, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa995502), (char) (CharCodesAlpha.code() ^ 0xba093eb1)));
        BleKey bleKey = this.bleKey;
        if (bleKey != null) {
            if (state == SessionState.CLOSED) {
                bleKey.getReport().onClose();
            } else {
                // Turn the enum name into readable text, e.g. FOO_BAR -> "Foo bar".
                String stateName = state.name();
                // Keeps the first character and upper-cases it. For a name like AB_CD this gives
                // 'A', then "B_CD" becomes "b_cd" and then "b cd", so the label is "Ab cd".
                char first = Character.toUpperCase(stateName.charAt(0));
                String rest = StringsKt.drop(stateName, 1);
                if (rest == null) {
                    throw new TypeCastException(StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef916), (char) (CharCodesAlpha.code() ^ 0xba093eb8)));
                }
                // toLowerCase without an argument uses the default locale.
                String lower = rest.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(lower, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x9804046c), (char) (CharCodesBeta.code() ^ 0x4cdef9ad), (char) (0xba093eb8 ^ CharCodesAlpha.code())));
                String readable = StringsKt.replace(lower, '_', ' ', false);
                String label = String.valueOf(first) + readable;
                bleKey.getReport().logEvent(StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef922), (char) (CharCodesGamma.code() ^ 0x980404cf)) + label);
            }
        }
    }

    /**
     * Parses the frame into an EotFrame, records it on the report, and posts a closed event on
     * SUCCESS or a failed event with the frame's status otherwise. The report is then dispatched
     * with startTime in either case.
     */
    @Override
    public void onEotReceived(byte[] frame) {
        Intrinsics.checkParameterIsNotNull(frame, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef91a), (char) (CharCodesAlpha.code() ^ 0xba093e95), (char) (CharCodesAlpha.code() ^ 0xba093eb9)));
        BleKey bleKey = this.bleKey;
        if (bleKey != null) {
            EotFrame eotFrame = new EotFrame(frame);
            bleKey.getReport().onEotReceived(eotFrame);
            if (eotFrame.getStatus() == OpeningStatus.SUCCESS) {
                // Only the success path builds an OpeningResult, carrying the frame's status, data
                // and the session's opening type.
                onReaderConnectionClosed(bleKey.getAction().reader(), new OpeningResult(eotFrame.getStatus(), eotFrame.getData(), bleKey.getAction().openingType()));
            } else {
                Reader reader = bleKey.getAction().reader();
                OpeningType openingType = bleKey.getAction().openingType();
                OpeningStatus status = eotFrame.getStatus();
                Intrinsics.checkExpressionValueIsNotNull(status, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef959), (char) (CharCodesGamma.code() ^ 0x980404c9)));
                onReaderConnectionFailed(reader, openingType, status);
            }
            // Dispatch runs after the outcome event. An unset dispatcher throws at this point,
            // after the event was already posted.
            ReportDispatcher reportDispatcher = this.dispatcher;
            if (reportDispatcher != null) {
                reportDispatcher.dispatch(bleKey.getReport(), this.startTime);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef931), (char) (CharCodesGamma.code() ^ 0x980404cb)));
                throw null;
            }
        }
    }

    @Override
    public void onEotTimeout(int fragmentCount) {

    }

    @Override
    public void onEotError() {
    }

    /**
     * Fragments are recorded only while a session exists; with no bleKey they are dropped.
     */
    @Override
    public void onFragmentReceived(byte[] fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa9955ab), (char) (CharCodesGamma.code() ^ 0x980404cb)));
        BleKey bleKey = this.bleKey;
        if (bleKey != null) {
            BleSessionReport bleSessionReport = bleKey.getReport();
            if (bleSessionReport != null) {
                bleSessionReport.fragmentReceived(fragment);
            }
        }
    }

    /**
     * Outgoing fragments go to the same report as incoming ones, so the report holds both
     * directions of one session.
     */
    @Override
    public void onFragmentSending(byte[] fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093ef0), (char) (CharCodesAlpha.code() ^ 0xba093ebd)));
        BleKey bleKey = this.bleKey;
        if (bleKey != null) {
            BleSessionReport bleSessionReport = bleKey.getReport();
            if (bleSessionReport != null) {
                bleSessionReport.sendingFragment(fragment);
            }
        }
    }

    /**
     * Turns off channel timeouts first, records the cause on the report if a session exists, and
     * always posts a TIMED_OUT failure.
     */
    @Override
    public void onTimeout(TimeoutEvent cause, long elapsed) {
        OpeningTriggerAction readerConnectionAction;
        Intrinsics.checkParameterIsNotNull(cause, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa995530), (char) (CharCodesDelta.code() ^ 0xaa995511)));
        BleChannel it = channel;
        if (it != null) {
            it.setTimeoutEnabled(false);
        }
        BleKey bleKey = this.bleKey;
        if (bleKey != null) {
            BleSessionReport bleSessionReport = bleKey.getReport();
            if (bleSessionReport != null) {
                bleSessionReport.onTimeout(cause);
            }
        }
        BleKey bleKey2 = this.bleKey;
        // Without a session both reader and openingType stay null, and the failure event is still
        // posted with those null values.
        Reader reader = bleKey2 != null && (readerConnectionAction = bleKey2.getAction()) != null ? readerConnectionAction.reader() : null;
        BleKey bleKey3 = this.bleKey;
        OpeningType openingType = null;
        if (bleKey3 != null) {
            OpeningTriggerAction action = bleKey3.getAction();
            if (action != null) {
                openingType = action.openingType();
            }
        }
        onReaderConnectionFailed(reader, openingType, OpeningStatus.TIMED_OUT);
    }


    /**
     * Delegates entirely to the predicate from the library's NFC parameters, read again on each
     * call.
     */
    private final boolean isNfcAttemptable() {
        return getNfcParameters().attemptNfcPredicate().attemptNfc();
    }

    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef9f9), (char) (CharCodesGamma.code() ^ 0x980404cf)));
        Intrinsics.checkParameterIsNotNull(openingType, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x98040420), (char) (CharCodesBeta.code() ^ 0x4cdef9b4), (char) (CharCodesDelta.code() ^ 0xaa995511)));
        // Uses the stored context, which is null until set through access$setContext$p.
        EventBus.getInstance(this.context).post(ReaderConnectionEvent.opened(reader, openingType));
    }

    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        // Only the status is checked for null; reader and opening type may be null, as onTimeout
        // passes them when no session exists.
        Intrinsics.checkParameterIsNotNull(openingStatus, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x98040404), (char) (CharCodesAlpha.code() ^ 0xba093ebc)));
        EventBus.getInstance(this.context).post(ReaderConnectionEvent.failed(reader, openingType, openingStatus));
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult) {
        Intrinsics.checkParameterIsNotNull(openingResult, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa995567), (char) (CharCodesBeta.code() ^ 0x4cdef9a1)));
        EventBus.getInstance(this.context).post(ReaderConnectionEvent.closed(reader, openingResult));
    }

    // True when every reader supporting enhanced tap prefers NFC (or there is none).
    private final boolean enhancedReadersPreferNfc() {
        // Returns false when there is no registry or no reader list. If no reader supports
        // enhanced tap, the result is true. For example, readers A (enhanced, prefers NFC) and B
        // (not enhanced) give true, and adding C (enhanced, not preferring NFC) gives false.
        ReaderListener registry = stateHolder.getListener();
        if (registry != null) {
            Iterable readers = registry.getReaders();
            if (readers != null) {
                ArrayList<Object> list = new ArrayList<>();
                for (Object t : readers) {
                    if (((Reader) t).isEnhancedTapSupported()) {
                        list.add(t);
                    }
                }
                if (!list.isEmpty()) {
                    for (Object candidate : list) {
                        if (!((Reader) candidate).isNfcTapPreferred()) {
                            return false;
                        }
                    }
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the channel and then the scanner, skipping whichever is null. Unlike stopScan, this
     * runs directly on the calling thread.
     */
    public final void shutdown() {
        BleChannel it = this.channel;
        if (it != null) {
            it.release();
        }
        ReaderScanner it2 = scanner;
        if (it2 != null) {
            if (it2 != null) {
                it2.release();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef9a4), (char) (CharCodesBeta.code() ^ 0x4cdef9c3), (char) (CharCodesAlpha.code() ^ 0xba093ebc)));
            throw null;
        }
    }

    /**
     * False when no scanner exists yet; otherwise the scanner's own state.
     */
    public final boolean isScannerActive() {
        ReaderScanner it = scanner;
        if (it != null) {
            if (it != null) {
                return it.isActive();
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef9c8), (char) (CharCodesBeta.code() ^ 0x4cdef9da), (char) (CharCodesBeta.code() ^ 0x4cdef9a2)));
            throw null;
        }
        return false;
    }

    /**
     * Asynchronous: the restart runs later on the executor, and onComplete, which may be null,
     * goes with the task.
     */
    public final void restartScan(Function0<Unit> onComplete) {
        this.taskRunner.post(new RestartScanTask(this, onComplete));
    }

    /**
     * If the executor is already disposed, the request is recorded in stopPending. The cleanup
     * task is posted in both cases.
     */
    public final void stopScan() {
        if (this.taskRunner.isDisposed()) {
            this.stopPending = true;
        }
        this.taskRunner.post(new ConnectionCleanupTask(this, null));
    }

    /**
     * Arguments are checked before anything else. As in stopScan, a disposed executor marks
     * startPending, and the start task that carries context and configuration is still posted.
     */
    public final void startScan(Context context, ScanConfiguration configuration) {
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef98f), (char) (CharCodesDelta.code() ^ 0xaa99550f), (char) (CharCodesAlpha.code() ^ 0xba093eba)));
        Intrinsics.checkParameterIsNotNull(configuration, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef968), (char) (CharCodesGamma.code() ^ 0x980404fa), (char) (CharCodesDelta.code() ^ 0xaa995511)));
        if (this.taskRunner.isDisposed()) {
            this.startPending = true;
        }
        this.taskRunner.post(new StartScanTask(this, context, configuration));
    }

    public final boolean isStartPending() {
        return this.startPending;
    }

    public final boolean isStopPending() {
        return this.stopPending;
    }

    /**
     * Fetched from the global MobileKeysApi singleton on each call; nothing is cached.
     */
    private final MobileKeys getMobileKeys() {
        MobileKeysApi instance = MobileKeysApi.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x980404ba), (char) (CharCodesAlpha.code() ^ 0xba093ee6), (char) (CharCodesBeta.code() ^ 0x4cdef9a1)));
        MobileKeys mobileKeys = instance.getMobileKeys();
        Intrinsics.checkExpressionValueIsNotNull(mobileKeys, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa9955ff), (char) (CharCodesDelta.code() ^ 0xaa995563), (char) (CharCodesAlpha.code() ^ 0xba093ebb)));
        return mobileKeys;
    }

    private final MobileKeysImpl getMobileKeysImplOrNull() {
        MobileKeys mobileKeys = getMobileKeys();
        return (MobileKeysImpl) (!(mobileKeys instanceof MobileKeysImpl) ? null : mobileKeys);
    }

    /**
     * Needs the global instance to be a MobileKeysImpl; any other implementation fails the cast
     * with ClassCastException. The returned checker is the one onDeviceFound acquires devices from
     * and onDeviceDisconnected releases them to.
     */
    private final FreshnessChecker getSessionManager() {
        MobileKeys mobileKeys = getMobileKeys();
        if (mobileKeys == null) {
            throw new TypeCastException(StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x980404da), (char) (CharCodesBeta.code() ^ 0x4cdef9a2)));
        }
        FreshnessChecker sessionManager = ((MobileKeysImpl) mobileKeys).getFreshnessChecker();
        Intrinsics.checkExpressionValueIsNotNull(sessionManager, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0xaa9955b7), (char) (CharCodesDelta.code() ^ 0xaa995535), (char) (CharCodesDelta.code() ^ 0xaa995510)));
        return sessionManager;
    }

    /**
     * Read through the library's reader connection controller on each call, so changes made there
     * are seen the next time NFC is considered.
     */
    private final NfcParameters getNfcParameters() {
        MobileKeysApi instance = MobileKeysApi.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef95a), (char) (CharCodesDelta.code() ^ 0xaa9955a0), (char) (CharCodesBeta.code() ^ 0x4cdef9a4)));
        ReaderConnectionController readerConnectionController = instance.getReaderConnectionController();
        Intrinsics.checkExpressionValueIsNotNull(readerConnectionController, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x4cdef985), (char) (CharCodesAlpha.code() ^ 0xba093ec2), (char) (CharCodesDelta.code() ^ 0xaa995511)));
        NfcParameters nfcParameters = readerConnectionController.getNfcParameters();
        Intrinsics.checkExpressionValueIsNotNull(nfcParameters, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0x980404f8), (char) (CharCodesGamma.code() ^ 0x980404ca)));
        return nfcParameters;
    }

    // Stops the peripheral role, then runs the callback.
    public final void stopScan(Function0<Unit> onComplete) {
        // Assigned before stopScan posts the cleanup task, so it is in place once the task runs.
        // Calling this again before that overwrites the earlier callback.
        this.onComplete = onComplete;
        stopScan();
    }

    /**
     * Static read of the session field, which nothing shown here assigns.
     */
    public static final SessionRef getSession(ConnectionController controller) {
        return controller.session;
    }

    public static final PendingConnection getPending(ConnectionController controller) {
        return controller.pending;
    }

    // A connection that a reader still holds while the role stops, by the key the scanner knows it under.
    public static final class PendingConnection {
        /**
         * An opaque key of any type, held as given; the class does nothing with it except return
         * it.
         */
        private final Object pendingKey;

        public PendingConnection(Object pendingKey) {
            this.pendingKey = pendingKey;
        }

        public Object getPendingKey() {
            return pendingKey;
        }
    }
}
