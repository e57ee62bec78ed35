/*
 * Runs a Bluetooth LE reader session on top of BleOpeningScanner. Scan sightings go to the opening
 * mediator, which decides whether to open a reader over the network, queue an open, report the
 * reader as busy or do nothing, and every open is posted as a task on the dispatcher. Callbacks
 * from the connection layer (connect, fragments, end-of-transaction frame, disconnects, timeouts)
 * feed the shared session report, which is then dispatched with the session start time while the
 * mediator is told the session ended. Reader visibility changes and connection outcomes become
 * events passed to postEvent. Nearly every method reads scanParams and sessionReport and throws an
 * uninitialized-property exception when one is unset, so setSession has to run before scanning,
 * opening or any session callback.
 */
package app.ble.gatt;

import android.net.Uri;
import android.content.Context;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.R;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.NetworkTriggerHelper;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ReaderVisibilityEvent;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanStateEvent;
import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator;
import com.assaabloy.mobilekeys.api.network.NetworkReaderController;

import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;
import java.util.Arrays;
import java.util.List;

/*
 * Lists and opens readers and forwards reader connection callbacks as events.
 */
/**
 * Facade for Bluetooth LE reader detection and connection.
 */
public final class BleReaderManager extends BleOpeningScanner implements
        ReaderProvider,
        BleScanner,
        NetworkOpener,
        ModeChangeListener,
        ConnectionCallbacks,
        ReaderConnectionListener,
        ConnectionOptions,
        ScanEventSink,
        ConnectionEventSink,
        ScanObserver {
    /**
     * Receives the dual-mode restart and refresh calls when readers come into or leave range; it
     * is the same manager object passed to the constructor.
     */
    private final ReaderEvents.ReaderEventListener eventSink;
    /**
     * Same object as eventSink, kept under a second role; it is used only by onConnectionUpdate to
     * forward onStateUnchanged.
     */
    private final ReaderEvents.ReaderEventListener connectionCallbacks;

    // The connection manager that makes this scanner follows its readers in range, for the dual mode's switches.
    public BleReaderManager(HandlerThreadExecutor dispatcher, MobileKeysConnectionManager manager, DeviceMatcher scanPolicy,
            ScanSessionFactory connectionFactory, BleScanOptions scanOptions, SeosReader seosReader,
            MobileKeysConnectionManager.StateHolder stateHolder) {
        // Every constructor argument goes to the base class, which holds dispatcher, scanParams,
        // sessionReport, pendingAction and sessionStartTime used throughout this class.
        super(dispatcher, manager, scanPolicy, connectionFactory, scanOptions, seosReader, stateHolder);
        // Both listener fields point at the manager, so range changes and connection updates reach
        // one place.
        this.eventSink = manager;
        this.connectionCallbacks = manager;
    }

    // Opens the reader over the network when it supports it and a network is available.
    final boolean openNetworkReaderIfAvailable(Reader reader) {
        // Returns false with no side effect when the reader has no network support or no network
        // is available; only otherwise is a network open tried and its boolean result returned.
        if ((reader.isNetworkSupported())) {
            ScanParams params = scanParams;
            if ((params == null)) {
                // The call above always throws when scanParams is unset; the throw null that
                // follows only ends the branch for Java's flow rules and is never reached.
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char)(CharCodesAlpha.mask() ^ 0xba093e67), (char)(CharCodesDelta.mask() ^ 0xaa9955b1), (char)(CharCodesBeta.mask() ^ 0x4cdef9a2)));
                throw null;
            }
            if ((NetworkTriggerHelper.isNetworkAvailable(params.getContext()))) {
                MobileKeysApi api = MobileKeysApi.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(api, StringDecoder.decodeA("", (char)(CharCodesDelta.mask() ^ 0xaa99550c), (char)(CharCodesGamma.mask() ^ 0x98040489), (char)(CharCodesDelta.mask() ^ 0xaa995512)));
                // The controller must be the ReaderControllerImpl implementation to reach its
                // network controller: null ends in a TypeCastException, any other type in a
                // ClassCastException on the cast below.
                ReaderConnectionController controller = api.getReaderConnectionController();
                if ((controller == null)) {
                    throw new TypeCastException(StringDecoder.decodeA("", (char)(CharCodesBeta.mask() ^ 0x4cdef9e5), (char)(CharCodesGamma.mask() ^ 0x98040459), (char)(CharCodesDelta.mask() ^ 0xaa995511)));
                }
                NetworkReaderController networkReaderController = ((ReaderControllerImpl)controller).getNetworkReaderController();
                StringBuilder builder = new StringBuilder();
                // scanParams is read again instead of reusing params, so the null check repeats;
                // the same re-read pattern appears in most methods here.
                ScanParams current = scanParams;
                if ((current == null)) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char)(CharCodesBeta.mask() ^ 0x4cdef959), (char)(CharCodesDelta.mask() ^ 0xaa995517), (char)(CharCodesBeta.mask() ^ 0x4cdef9a6)));
                    throw null;
                }
                // The URI is the network-reader scheme string resource, then a constant separator,
                // then the reader's network address, concatenated in that order.
                return networkReaderController.openNetworkReaderSynchronous(Uri.parse(builder.append(current.getContext().getString(R.string.networkreaderscheme)).append(StringDecoder.decodeA("", (char)(CharCodesGamma.mask() ^ 0x98040429), (char)(CharCodesAlpha.mask() ^ 0xba093e42), (char)(CharCodesDelta.mask() ^ 0xaa995516))).append(reader.networkAddress()).toString()));
            }
        }
        return false;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        // Returns whatever configuration the ScanParams last installed by setSession carries, so
        // it changes when a new session is set.
        ScanParams params = scanParams;
        if ((params == null)) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("", (char)(CharCodesDelta.mask() ^ 0xaa995535), (char)(CharCodesAlpha.mask() ^ 0xba093ebc)));
            throw null;
        }
        return params.getScanConfiguration();
    }

    @Override
    public List<Reader> listReaders() {
        ScanParams params = scanParams;
        if ((params == null)) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char)(CharCodesDelta.mask() ^ 0xaa99555a), (char)(CharCodesGamma.mask() ^ 0x98040470), (char)(CharCodesAlpha.mask() ^ 0xba093ebc)));
            throw null;
        }
        // Uses readers() of the scan listener, whereas hasEnhancedTapReader calls fetchReaders();
        // the two may return different lists.
        return params.getScanListener().readers();
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult result) {
        // Only result is checked; reader may be null, which happens when onDataReceived runs with
        // no pending action.
        Intrinsics.checkParameterIsNotNull(result, StringDecoder.decodeB("", (char)(CharCodesGamma.mask() ^ 0x9804044c), (char)(CharCodesAlpha.mask() ^ 0xba093ebd)));
        ReaderConnectionEvent event = ReaderConnectionEvent.closed(reader, result);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decodeA("", (char)(CharCodesDelta.mask() ^ 0xaa995548), (char)(CharCodesDelta.mask() ^ 0xaa9955f5), (char)(CharCodesBeta.mask() ^ 0x4cdef9a5)));
        postEvent(event);
    }

    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType type, OpeningStatus status) {
        // Only status is checked: reader and type may be null, since the end-of-transaction,
        // disconnect and timeout paths take them from pendingAction, which can be absent.
        Intrinsics.checkParameterIsNotNull(status, StringDecoder.decodeB("", (char)(CharCodesDelta.mask() ^ 0xaa9955c0), (char)(CharCodesAlpha.mask() ^ 0xba093ebd)));
        ReaderConnectionEvent event = ReaderConnectionEvent.failed(reader, type, status);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decodeA("", (char)(CharCodesBeta.mask() ^ 0x4cdef92d), (char)(CharCodesAlpha.mask() ^ 0xba093eae), (char)(CharCodesAlpha.mask() ^ 0xba093ebe)));
        postEvent(event);
    }

    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType type) {
        // Only the type is checked; a null reader still produces an opened event.
        Intrinsics.checkParameterIsNotNull(type, StringDecoder.decodeB("", (char)(CharCodesBeta.mask() ^ 0x4cdef9bf), (char)(CharCodesBeta.mask() ^ 0x4cdef9a5)));
        ReaderConnectionEvent event = ReaderConnectionEvent.opened(reader, type);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decodeB("", (char)(CharCodesGamma.mask() ^ 0x980404fa), (char)(CharCodesGamma.mask() ^ 0x980404ca)));
        postEvent(event);
    }

    @Override
    public void open(Reader reader, OpeningType openingType) {
        // Both arguments are checked before the active-connection test, so a null reader throws
        // even when nothing would be opened.
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decodeA("", (char)(CharCodesAlpha.mask() ^ 0xba093ee7), (char)(CharCodesDelta.mask() ^ 0xaa995557), (char)(CharCodesAlpha.mask() ^ 0xba093eb8)));
        Intrinsics.checkParameterIsNotNull(openingType, StringDecoder.decodeA("", (char)(CharCodesBeta.mask() ^ 0x4cdef9fd), (char)(CharCodesBeta.mask() ^ 0x4cdef9ef), (char)(CharCodesAlpha.mask() ^ 0xba093eb9)));
        // The task is posted only when no connection with this reader is active; otherwise the
        // request is dropped with no event or mediator call.
        if ((shouldUseNetwork(reader))) {
            dispatcher.post(new OpenTask(this, reader, openingType));
        }
    }

    @Override
    public void openNetwork(Reader reader, OpeningType openingType, boolean secondary) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decodeB("", (char)(CharCodesDelta.mask() ^ 0xaa995530), (char)(CharCodesDelta.mask() ^ 0xaa995510)));
        Intrinsics.checkParameterIsNotNull(openingType, StringDecoder.decodeB("", (char)(CharCodesGamma.mask() ^ 0x9804044e), (char)(CharCodesBeta.mask() ^ 0x4cdef9a4)));
        // Unlike open, no active-connection check is made; the secondary flag is passed through to
        // the task unchanged.
        dispatcher.post(new OpenNetworkTask(this, secondary, reader, openingType));
    }

    public final void startScan(Context context, ScanConfiguration config) {
        Intrinsics.checkParameterIsNotNull(context,
                StringDecoder.decodeB("",
                        (char) (CharCodesBeta.charPartB() ^ 0x4cdef968),
                        (char) (CharCodesDelta.charPartD() ^ 0xaa9955a4),
                        (char) (CharCodesBeta.charPartB() ^ 0x4cdef9a0)));
        Intrinsics.checkParameterIsNotNull(config,
                StringDecoder.decodeA("",
                        (char) (CharCodesBeta.charPartB() ^ 0x4cdef952),
                        (char) (CharCodesDelta.charPartD() ^ 0xaa99551d)));
        // Setup runs later on the dispatcher thread, so this returns before the scan is configured
        // and callers cannot rely on scanParams being ready afterwards.
        this.dispatcher.post(new CentralScanSetupTask(this, context, config));
    }

    // Handles the end-of-transaction frame sent by the reader and reports the session result.
    @Override
    public void onDataReceived(byte[] data) {
        Intrinsics.checkParameterIsNotNull(data,
                StringDecoder.decodeA("",
                        (char) (CharCodesBeta.charPartB() ^ 0x4cdef933),
                        (char) (CharCodesAlpha.charPartC() ^ 0xba093eb8)));
        // Order matters below: the frame goes into the report first, the connection is dropped,
        // the completed report is dispatched, the mediator is told the session ended, and only
        // then is the outcome event posted.
        EotFrame eotFrame = new EotFrame(data);
        BleSessionReport report = sessionReport;
        if (report == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("",
                    (char) (CharCodesGamma.charPartA() ^ 0x98040445),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa9955c0),
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef9a2)));
            throw null;
        }
        report.onEotReceived(eotFrame);
        ScanParams scanParams = this.scanParams;
        if (scanParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("",
                    (char) (CharCodesGamma.charPartA() ^ 0x9804046c),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404bb),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995515)));
            throw null;
        }
        BleGattConnection bleGattConnection = scanParams.getGattConnection();
        // The connection is dropped as soon as the end-of-transaction frame arrives, before any
        // reporting, since the frame ends the exchange.
        bleGattConnection.disconnectGatt();
        ScanParams scanParams1 = this.scanParams;
        if (scanParams1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093ee9),
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef9aa)));
            throw null;
        }
        ReportDispatcher reportDispatcher = scanParams1.getReportDispatcher();
        BleSessionReport report1 = sessionReport;
        if (report1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef9dd),
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093ebc)));
            throw null;
        }
        // The report now holds the frame, so the dispatched report includes the final result
        // together with the start time kept in the base class.
        reportDispatcher.dispatch(report1, sessionStartTime);
        ScanParams scanParams2 = this.scanParams;
        if (scanParams2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef966),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995512)));
            throw null;
        }
        OpeningTrigger openingMediator = scanParams2.getOpeningMediator();
        OpeningTriggerAction action = pendingAction;
        // With no pending action the mediator receives a null address and null opening type.
        String readerAddress = action != null ? action.getReaderAddress() : null;
        BleSessionReport report2 = sessionReport;
        if (report2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesDelta.charPartD() ^ 0xaa9955b7),
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093eb8)));
            throw null;
        }
        // The mediator gets the status recorded in the report, while the event below uses the
        // frame's own status.
        OpeningStatus openingStatus = report2.getOpeningStatus();
        OpeningTriggerAction action2 = pendingAction;
        openingMediator.sessionFinished(readerAddress, openingStatus, action2 != null ? action2.openingType() : null);
        // A SUCCESS frame yields a closed event carrying the frame status, its data and the
        // pending opening type; any other status yields a failed event. This path does not call
        // finishSession, unlike the disconnect and timeout paths.
        if (eotFrame.getStatus() == OpeningStatus.SUCCESS) {
            OpeningTriggerAction action3 = pendingAction;
            OpeningTriggerAction action4;
            onReaderConnectionClosed(action3 != null ? action3.reader() : null,
                    new OpeningResult(eotFrame.getStatus(),
                            eotFrame.getData(),
                            (action4 = pendingAction) != null ? action4.openingType() : null));
        } else {
            OpeningTriggerAction action4 = pendingAction;
            Reader reader = action4 != null ? action4.reader() : null;
            OpeningTriggerAction action5 = pendingAction;
            OpeningType openingType = action5 != null ? action5.openingType() : null;
            OpeningStatus status = eotFrame.getStatus();
            // The frame status must be non-null here; a null status throws before the failed event
            // is posted.
            Intrinsics.checkExpressionValueIsNotNull(status,
                    StringDecoder.decodeB("",
                            (char) (CharCodesAlpha.charPartC() ^ 0xba093e35),
                            (char) (CharCodesGamma.charPartA() ^ 0x98040423),
                            (char) (CharCodesGamma.charPartA() ^ 0x980404cb)));
            onReaderConnectionFailed(reader, openingType, status);
        }
    }

    // A dropped connection ends the session as a Bluetooth communication failure.
    @Override
    public void onSessionStateChanged(Beacon beacon, SessionState sessionState) {
        Intrinsics.checkParameterIsNotNull(sessionState,
                StringDecoder.decodeA("",
                        (char) (CharCodesGamma.charPartA() ^ 0x980404ef),
                        (char) (CharCodesAlpha.charPartC() ^ 0xba093ebe)));

        // The beacon's description string is what the mediator later receives as the reader
        // address.
        String readerAddress = SessionStringUtil.describe(beacon);
        String message = StringDecoder.decodeA("",
                (char) (CharCodesGamma.charPartA() ^ 0x980404fe),
                (char) (CharCodesBeta.charPartB() ^ 0x4cdef9a6))
                + readerAddress +
                StringDecoder.decodeB("",
                        (char) (CharCodesGamma.charPartA() ^ 0x9804049f),
                        (char) (CharCodesGamma.charPartA() ^ 0x9804042d),
                        (char) (CharCodesDelta.charPartD() ^ 0xaa995510))  + sessionState.name();

        // A null beacon throws TypeCastException before any event or report update; a non-Reader
        // beacon throws ClassCastException on the next cast.
        if (beacon == null) {
            throw new TypeCastException(StringDecoder.decodeB("",
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef999),
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef9de),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404cf)));
        }

        Reader reader = (Reader) beacon;
        OpeningTriggerAction action = pendingAction;
        // The failure event goes out before the report is updated, always with
        // BLUETOOTH_COMMUNICATION_FAILED whatever the session state was.
        onReaderConnectionFailed(reader, action != null ? action.openingType() : null, OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED);

        BleSessionReport report = sessionReport;
        if (report == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("",
                    (char) (CharCodesGamma.charPartA() ^ 0x980404a5),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995572),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995515)));
            throw null;
        }
        // The report records the disconnect state first, then is closed with the failure status,
        // so the report dispatched below already carries its final status.
        report.onDisconnect(sessionState);

        BleSessionReport report2 = sessionReport;
        if (report2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("",
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093e9e),
                    (char) (CharCodesGamma.charPartA() ^ 0x98040426),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404ce)));
            throw null;
        }
        report2.onClose(OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED);

        ScanParams scanParams = this.scanParams;
        if (scanParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesDelta.charPartD() ^ 0xaa99555b),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404cc)));
            throw null;
        }
        ReportDispatcher reportDispatcher = scanParams.getReportDispatcher();
        BleSessionReport report3 = sessionReport;
        if (report3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("",
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093e76),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995574),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404c9)));
            throw null;
        }
        // Dispatched with the start time kept in the base class, the same way as in the
        // end-of-transaction path.
        reportDispatcher.dispatch(report3, sessionStartTime);

        ScanParams scanParams2 = this.scanParams;
        if (scanParams2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093e60),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404c0)));
            throw null;
        }
        OpeningTrigger openingMediator = scanParams2.getOpeningMediator();
        OpeningTriggerAction action2 = pendingAction;
        openingMediator.sessionFinished(readerAddress, OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED,
                action2 != null ? action2.openingType() : null);

        // Runs last, after the mediator call, which still reads pendingAction.
        finishSession();
    }

    public final boolean hasEnhancedTapReader() {
        ScanParams scanParams = this.scanParams;
        if (scanParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char) (CharCodesDelta.code1() ^ 0xAA99557B), (char) (CharCodesBeta.code3() ^ 0x4CDEF9A5)));
            throw null;
        }

        // Returns true at the first reader supporting enhanced tap and false for an empty list or
        // when none does.
        List<Reader> readers = scanParams.getScanListener().fetchReaders();
        for (Reader reader : readers) {
            if (reader.isEnhancedTapSupported()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Signal strength updates are ignored here.
     */
    @Override
    public void onRssiUpdate(int rssi) {
    }

    @Override
    public void startScanning() {
        ScanParams scanParams = this.scanParams;
        if (scanParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E58), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EE4), (char) (CharCodesBeta.code3() ^ 0x4CDEF9A7)));
            throw null;
        }

        // Starts the scan listener before the opening mediator, then broadcasts scanningStarted on
        // the event bus for the session's context.
        scanParams.getScanListener().startScan();
        scanParams.getOpeningMediator().start();
        EventBus.getInstance(scanParams.getContext()).post(ScanStateEvent.scanningStarted());
    }

    @Override
    public boolean onConnect(Beacon beacon, int retriesLeft) {
        // The beacon is checked but not otherwise used; the retries left go into the report and
        // the method always returns true.
        Intrinsics.checkParameterIsNotNull(beacon, StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E60), (char) (CharCodesBeta.code3() ^ 0x4CDEF9C7), (char) (CharCodesDelta.code1() ^ 0xAA995516)));
        BleSessionReport sessionReport = this.sessionReport;
        if (sessionReport == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char) (CharCodesGamma.code2() ^ 0x9804043B), (char) (CharCodesBeta.code3() ^ 0x4CDEF9A4)));
            throw null;
        }

        sessionReport.onConnect(retriesLeft);
        return true;
    }

    public final MobileKeys getMobileKeys() {
        // Both the API singleton and its MobileKeys are checked, so a null from either throws here
        // instead of being returned.
        MobileKeysApi api = MobileKeysApi.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(api, StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E87), (char) (CharCodesGamma.code2() ^ 0x9804046F), (char) (CharCodesDelta.code1() ^ 0xAA995511)));
        MobileKeys mobileKeys = api.getMobileKeys();
        Intrinsics.checkExpressionValueIsNotNull(mobileKeys, StringDecoder.decodeB("", (char) (CharCodesGamma.code2() ^ 0x98040437), (char) (CharCodesBeta.code3() ^ 0x4CDEF9CD), (char) (CharCodesGamma.code2() ^ 0x980404CA)));
        return mobileKeys;
    }

    /**
     * Nothing is done when the connection layer reports it is idle.
     */
    @Override
    public void onIdle() {
    }

    @Override
    public void stopScanning() {
        ScanParams scanParams = this.scanParams;
        if (scanParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EDD), (char) (CharCodesBeta.code3() ^ 0x4CDEF916), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EB8)));
            throw null;
        }

        // Mirrors startScanning in the same order: listener, then mediator, then a scanningStopped
        // event on the bus.
        scanParams.getScanListener().stopScan();
        scanParams.getOpeningMediator().stop();
        EventBus.getInstance(scanParams.getContext()).post(ScanStateEvent.scanningStopped());
    }

    public final StatisticsRecorder getStatisticsRecorder() {
        MobileKeys keys = this.getMobileKeys();
        // getMobileKeys already throws on null, so this branch is not reached through it; a
        // non-MobileKeysImpl instance throws ClassCastException on the cast.
        if (keys == null) {
            throw new TypeCastException(StringDecoder.decodeB("", (char) (CharCodesDelta.code1() ^ 0xAA9955AD), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E08), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBD)));
        }

        StatisticsRecorder statistics = ((MobileKeysImpl) keys).getStatisticsRecorder();
        Intrinsics.checkExpressionValueIsNotNull(statistics, StringDecoder.decodeB("", (char) (CharCodesDelta.code1() ^ 0xAA995589), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E92), (char) (CharCodesDelta.code1() ^ 0xAA995515)));
        return statistics;
    }

    public final ReaderSessionCache createSession(ScanConfiguration configuration, HandlerThreadExecutor settings, SignalFilterCreator creator) {
        Intrinsics.checkParameterIsNotNull(configuration, StringDecoder.decodeA("", (char) (CharCodesBeta.code3() ^ 0x4CDEF922), (char) (CharCodesGamma.code2() ^ 0x980404C9)));
        Intrinsics.checkParameterIsNotNull(settings, StringDecoder.decodeB("", (char) (CharCodesBeta.code3() ^ 0x4CDEF90E), (char) (CharCodesBeta.code3() ^ 0x4CDEF96F), (char) (CharCodesDelta.code1() ^ 0xAA995516)));
        Intrinsics.checkParameterIsNotNull(creator, StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EF5), (char) (CharCodesGamma.code2() ^ 0x980404CC)));
        // This object is passed for two listener roles of the cache; nothing is stored here, so
        // every call builds a new cache.
        return new ReaderSessionCache(configuration, settings, this, this, creator);
    }

    @Override
    public void onStateChanged(Beacon beacon, SessionState state) {
        // Unlike onSessionStateChanged with a beacon, this posts no event and does not inform the
        // mediator: it only records the disconnect and finishes the session.
        Intrinsics.checkParameterIsNotNull(state, StringDecoder.decodeB("", (char) (CharCodesGamma.code2() ^ 0x9804048A), (char) (CharCodesGamma.code2() ^ 0x980404D6), (char) (CharCodesGamma.code2() ^ 0x980404CB)));
        String beaconDescription = SessionStringUtil.describe(beacon);
        String message = StringDecoder.decodeA("", (char) (CharCodesDelta.code1() ^ 0xAA9955BF), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBC)) + beaconDescription
                + StringDecoder.decodeB("", (char) (CharCodesDelta.code1() ^ 0xAA995596), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EAA), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBC)) + state.name();
        BleSessionReport sessionReport = this.sessionReport;
        if (sessionReport == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char) (CharCodesBeta.code3() ^ 0x4CDEF98B), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EB1)));
            throw null;
        }

        sessionReport.onDisconnect(state);
        this.finishSession();
    }

    @Override
    public void onReadersInRange() {
        ScanParams scanParams = this.scanParams;
        if (scanParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EDC), (char) (CharCodesGamma.code2() ^ 0x980404D0), (char) (CharCodesBeta.code3() ^ 0x4CDEF9A0)));
            throw null;
        }

        // The mediator learns of the range change before the scan session, and eventSink is told
        // to restart dual mode last.
        scanParams.getOpeningMediator().readersInRange();
        ScanParams currentParams = this.scanParams;
        if (currentParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char) (CharCodesBeta.code3() ^ 0x4CDEF915), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EB9)));
            throw null;
        }

        currentParams.getScanSession().onReadersInRange();
        this.eventSink.onDualRestart();
    }

    @Override
    public void onFragment(byte[] fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, StringDecoder.decodeA("", (char) (CharCodesBeta.code3() ^ 0x4CDEF981), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBD)));
        BleSessionReport sessionReport = this.sessionReport;
        if (sessionReport == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EF5), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBE)));
            throw null;
        }

        // Each fragment is passed to the report as it arrives; nothing is buffered here.
        sessionReport.fragmentReceived(fragment);
    }

    @Override
    public void onReaderUpdated(Beacon reader) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decode("",
                (char) (XorKeys.key() ^ 0xaa995544),
                (char) (XorMasks.mask() ^ 0xba093eb9)));
        // The beacon is cast to Reader, so a beacon of any other type throws ClassCastException
        // instead of posting an event.
        ReaderVisibilityEvent event = ReaderVisibilityEvent.readerUpdated((Reader) reader);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decode("",
                (char) (XorKeys.key() ^ 0xaa995565),
                (char) (XorMasks.mask() ^ 0xba093ebd)));
        postEvent(event);
    }

    public final void scheduleUpdate() {
        // The update runs later on the dispatcher thread, not in this call.
        this.dispatcher.post(new UpdateTask(this));
    }

    @Override
    public void onSessionStateChanged(SessionState state) {
        Intrinsics.checkParameterIsNotNull(state, StringDecoder.decode("",
                (char) (XorKeys.key() ^ 0xaa995559),
                (char) (XorMasks.mask() ^ 0xba093eb9)));
        // CLOSED closes the report; every other state only writes a formatted log line to it.
        if (state == SessionState.CLOSED) {
            BleSessionReport report = this.sessionReport;
            if (report == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("",
                        (char) (XorKeys.key() ^ 0xaa995542),
                        (char) (XorSeeds.seed() ^ 0x980404ce)));
            }

            report.onClose();
        } else {
            BleSessionReport report = this.sessionReport;
            if (report == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("",
                        (char) (XorKeys.key() ^ 0xaa9955ad),
                        (char) (XorSalts.salt() ^ 0x4cdef9a6)));
            }

            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            String format = StringDecoder.decode3("",
                    (char) (XorSeeds.seed() ^ 0x980404b4),
                    (char) (XorMasks.mask() ^ 0xba093ed6),
                    (char) (XorSeeds.seed() ^ 0x980404cb));
            // The state name is turned into one argument: its first letter in upper case, then the
            // rest in lower case with a constant substring replaced, matched case-sensitively as
            // the false flag sets.
            Object[] args = new Object[]{(new StringBuilder())
                    .append(state.name().substring(0, 1).toUpperCase())
                    .append(StringsKt.replace(state.name().toLowerCase().substring(1),
                            StringDecoder.decode3("",
                                    (char) (XorSeeds.seed() ^ 0x980404e3),
                                    (char) (XorSalts.salt() ^ 0x4cdef92f),
                                    (char) (0x4cdef9a7 ^ XorSalts.salt())),
                            StringDecoder.decode3("",
                                    (char) (XorSalts.salt() ^ 0x4cdef97e),
                                    (char) (XorMasks.mask() ^ 0xba093ed4),
                                    (char) (XorKeys.key() ^ 0xaa995512)),
                            false))
                    .toString()};
            // args has exactly one element, so copying it with length 1 keeps it whole for the
            // format string.
            String message = String.format(format, Arrays.copyOf(args, 1));
            Intrinsics.checkExpressionValueIsNotNull(message, StringDecoder.decode3("",
                    (char) (XorSeeds.seed() ^ 0x98040411),
                    (char) (XorKeys.key() ^ 0xaa99556d),
                    (char) (XorMasks.mask() ^ 0xba093ebc)));
            report.logEvent(message);
        }

    }

    /**
     * The callback is always posted; the pending flag is set only when the dispatcher is busy and
     * a session exists, so nothing is marked pending when the dispatcher is idle or setSession has
     * not run.
     */
    public final void runWhenIdle(Function0<Unit> callback) {
        // Not idle: mark the reader listener as pending before queueing the callback
        if (!this.dispatcher.isIdle() && this.scanParams != null) {
            ScanParams scanParams = this.scanParams;
            if (scanParams == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode3("",
                        (char) (XorSeeds.seed() ^ 0x9804045f),
                        (char) (XorMasks.mask() ^ 0xba093e78),
                        (char) (XorKeys.key() ^ 0xaa995511)));
            }

            scanParams.getScanSession().setPending(true);
        }

        this.dispatcher.post(new CallbackTask(this, callback));
    }

    @Override
    public void onConnectionUpdate() {
        // Connection updates are forwarded as unchanged state to the manager.
        this.connectionCallbacks.onStateUnchanged();
    }

    @Override
    public void onReaderAppeared(Beacon reader) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decode("",
                (char) (XorSalts.salt() ^ 0x4cdef9db),
                (char) (XorSalts.salt() ^ 0x4cdef9a0)));
        // As in onReaderUpdated, a beacon that is not a Reader throws ClassCastException on the
        // cast.
        ReaderVisibilityEvent event = ReaderVisibilityEvent.readerAppeared((Reader) reader);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decode("",
                (char) (XorSalts.salt() ^ 0x4cdef9cd),
                (char) (XorMasks.mask() ^ 0xba093ebb)));
        postEvent(event);
    }

    @Override
    public BleReaderManager getReaderConnectionListener() {
        // This object serves as its own reader connection listener.
        return this;
    }


    @Override
    public void onScanTimeout(TimeoutEvent timer, long timeUntilChecked) {
        Intrinsics.checkParameterIsNotNull(timer, StringDecoder.decodeA(
                "",
                (char) (CharCodesBeta.code1() ^ 0x4cdef97f),
                (char) (CharCodesAlpha.code4() ^ 0xba093ec6),
                (char) (CharCodesAlpha.code4() ^ 0xba093eb8)
        ));
        // The order is: record the timeout, drop then close the connection, post a TIMED_OUT
        // failure for the pending reader and type, which may be null, and finish the session.
        BleSessionReport report = sessionReport;
        if (report == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB(
                    "",
                    (char) (CharCodesGamma.code2() ^ 0x9804045d),
                    (char) (CharCodesDelta.code3() ^ 0xaa995513)
            ));
            throw null;
        }
        report.onTimeout(timer);
        ScanParams session = scanParams;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA(
                    "",
                    (char) (CharCodesAlpha.code4() ^ 0xba093e16),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef9c6),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef9a1)
            ));
            throw null;
        }
        session.getGattConnection().disconnectGatt();
        session = scanParams;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA(
                    "",
                    (char) (CharCodesGamma.code2() ^ 0x98040488),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef9ae),
                    (char) (CharCodesDelta.code3() ^ 0xaa995511)
            ));
            throw null;
        }
        // After disconnecting, the connection is also closed, which the end-of-transaction path
        // does not do.
        session.getGattConnection().close();
        OpeningTriggerAction action = pendingAction;
        Reader reader = action != null ? action.reader() : null;
        OpeningTriggerAction action2 = pendingAction;
        OpeningType type = action2 != null ? action2.openingType() : null;
        onReaderConnectionFailed(reader, type, OpeningStatus.TIMED_OUT);
        finishSession();
    }

    @Override
    public void onReadersOutOfRange() {
        ScanParams session = scanParams;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB(
                    "",
                    (char) (CharCodesDelta.code3() ^ 0xaa99559f),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef9ab)
            ));
            throw null;
        }
        // Mirror of onReadersInRange: the mediator learns no reader is in range, the scan session
        // is stopped, then eventSink refreshes dual mode.
        session.getOpeningMediator().noReadersInRange();
        session = scanParams;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA(
                    "",
                    (char) (CharCodesDelta.code3() ^ 0xaa9955cb),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef923),
                    (char) (CharCodesDelta.code3() ^ 0xaa995512)
            ));
            throw null;
        }
        session.getScanSession().stop();
        this.eventSink.onDualModeRefresh();
    }

    @Override
    public void onReaderLost(
            Beacon reader
    ) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decodeB(
                "",
                (char) (CharCodesBeta.code1() ^ 0x4cdef9d8),
                (char) (CharCodesDelta.code3() ^ 0xaa99551d)
        ));
        ReaderVisibilityEvent event = ReaderVisibilityEvent.readerDisappeared((Reader) reader);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decodeB(
                "",
                (char) (CharCodesBeta.code1() ^ 0x4cdef90f),
                (char) (CharCodesBeta.code1() ^ 0x4cdef9a0)
        ));
        postEvent(event);
    }

    public final void setSession(
            ScanParams session
    ) {
        // This is the only place here that sets scanParams, so it must run before the methods that
        // read it.
        Intrinsics.checkParameterIsNotNull(session, StringDecoder.decodeB(
                "",
                (char) (CharCodesAlpha.code4() ^ 0xba093ea0),
                (char) (CharCodesGamma.code2() ^ 0x980404c8)
        ));
        scanParams = session;
    }

    public final ScanParams getSession() {
        // Throws rather than returning null when no session has been set.
        ScanParams session = scanParams;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA(
                    "",
                    (char) (CharCodesAlpha.code4() ^ 0xba093e32),
                    (char) (CharCodesGamma.code2() ^ 0x98040454),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef9a4)
            ));
            throw null;
        }
        return session;
    }

    @Override
    public void onReaderDiscovered(
            ReaderSighting reader
    ) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decodeB(
                "",
                (char) (CharCodesDelta.code3() ^ 0xaa9955ec),
                (char) (CharCodesDelta.code3() ^ 0xaa995511)
        ));
        ScanParams session = scanParams;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA(
                    "",
                    (char) (CharCodesBeta.code1() ^ 0x4cdef919),
                    (char) (CharCodesGamma.code2() ^ 0x9804044f),
                    (char) (CharCodesGamma.code2() ^ 0x980404c8)
            ));
            throw null;
        }
        // Sightings are handled only while the scan session reports itself unavailable; when it is
        // available the method returns at once.
        boolean listenerAvailable = session.getScanSession().isAvailable();
        if (!listenerAvailable) {
            session = scanParams;
            if (session == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA(
                        "",
                        (char) (CharCodesGamma.code2() ^ 0x980404dd),
                        (char) (CharCodesGamma.code2() ^ 0x9804048c),
                        (char) (CharCodesDelta.code3() ^ 0xaa995513)
                ));
                throw null;
            }
            // Skip when already scanning or when Bluetooth is disabled
            boolean skipScan = true;
            if (!session.isScanning()) {
                session = scanParams;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA(
                            "",
                            (char) (CharCodesBeta.code1() ^ 0x4cdef9d9),
                            (char) (CharCodesBeta.code1() ^ 0x4cdef937),
                            (char) (CharCodesDelta.code3() ^ 0xaa995516)
                    ));
                    throw null;
                }

                skipScan = !BleSupportHelper.isBleEnabled(session.getContext());
            }
            if (!skipScan) {
                session = scanParams;
                if (session != null) {
                    BleGattConnection bleConnection = session.getGattConnection();
                    // isActive and findReader are evaluated before the active check, so the reader
                    // lookup happens even when the sighting is ignored.
                    boolean isActive = bleConnection.isActive();
                    Reader foundReader = session.getScanListener().findReader(reader);
                    // With a connection already active the sighting is ignored; only otherwise is
                    // the mediator asked for an outcome and an action.
                    if (!isActive) {
                        ReaderScanResult readerScanResult = session
                                .getOpeningMediator()
                                .onScanReceivedInternal(session.getContext(), foundReader);
                        // outcome returned by opening mediator
                        ScanOutcome scanOutcome = readerScanResult.getOutcome();
                        // action returned by opening mediator
                        OpeningTriggerAction action = readerScanResult.getAction();
                        // A primary or secondary outcome opens the network to the reader
                        ScanOutcome[] scanOutcomes = new ScanOutcome[2];
                        scanOutcomes[0] = ScanOutcome.PRIMARY;
                        scanOutcomes[1] = ScanOutcome.SECONDARY;
                        // PRIMARY or SECONDARY opens the reader over the network; for example a
                        // SECONDARY outcome gives isSecondarySession true, while PRIMARY gives
                        // false.
                        boolean isValid = Collections2.arrayContains(scanOutcome, scanOutcomes);
                        if (isValid) {
                            OpeningType openingType = action.openingType();
                            Intrinsics.checkExpressionValueIsNotNull(openingType, StringDecoder.decodeB(
                                    "",
                                    (char) (CharCodesGamma.code2() ^ 0x98040425),
                                    (char) (CharCodesDelta.code3() ^ 0xaa995511)
                            ));
                            boolean isSecondarySession = scanOutcome == ScanOutcome.SECONDARY;
                            openNetwork(foundReader, openingType, isSecondarySession);
                        } else if (scanOutcome == ScanOutcome.RETRY) {
                            // Queue the action unless the reader is busy
                            boolean isWaiting = isConnectionActive(foundReader);
                            // A RETRY for an idle reader queues an open on the dispatcher; for a
                            // reader with an active connection the mediator is told the session
                            // ended as BUSY. Any other outcome does nothing.
                            if (!isWaiting) {
                                queueAction(action);
                            } else {
                                session
                                        .getOpeningMediator()
                                        .sessionFinished(
                                                action.getReaderAddress(),
                                                OpeningStatus.BUSY,
                                                action.openingType()
                                        );
                            }
                        }
                    }
                    // Reached after any outcome, including ones that open nothing.
                    return;
                }
                // Reached only when scanParams was cleared between the earlier reads and this one.
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB(
                        "",
                        (char) (CharCodesGamma.code2() ^ 0x9804043e),
                        (char) (CharCodesAlpha.code4() ^ 0xba093ebe)
                ));
                throw null;
            }
            return;
        }
        return;
    }

    // Opens unless a session with the reader runs already; the open task tries the network first.
    private boolean shouldUseNetwork(Reader reader) {
        // open is the only caller here; true means no active connection with the reader, so an
        // open may be posted.
        return !isConnectionActive(reader);
    }

    private void queueAction(OpeningTriggerAction action) {
        // Posts directly without the active-connection test, since onReaderDiscovered checks
        // isConnectionActive before calling this.
        dispatcher.post(new OpenTask(this, action.reader(), action.openingType()));
    }
}
