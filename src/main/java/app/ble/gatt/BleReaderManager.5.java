package app.ble.gatt;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ReaderVisibilityEvent;
import i.b0.d.l_2;

/**
 * Facade for Bluetooth LE reader detection and connection.
 */
public final class BleReaderManager implements ReaderProvider,
        BleScanner, ScanConfigurable, ScanEventSink, ConnectionEventSink,
        ScanObserver, ReaderConnectionListener {

    private final ConnectionEventSink connectionEvents;

    private BleSessionReport sessionReport;
    private OpeningTriggerAction pendingAction;
    public ScanParams scanParams;

    @Override
    public void onScanTimeout(ScanTimer timer, long timeUntilChecked) {
        l_2.f(timer, StringDecoder.decodeA(
                "",
                (char) (CharCodesBeta.code1() ^ 0x4cdef97f),
                (char) (CharCodesAlpha.code4() ^ 0xba093ec6),
                (char) (CharCodesAlpha.code4() ^ 0xba093eb8)
        ));
        BleSessionReport report = sessionReport;
        if (report == null) {
            l_2.t(StringDecoder.decodeB(
                    "",
                    (char) (CharCodesGamma.code2() ^ 0x9804045d),
                    (char) (CharCodesDelta.code3() ^ 0xaa995513)
            ));
            throw null;
        }
        report.onTimeout(timer);
        ScanParams session = scanParams;
        if (session == null) {
            l_2.t(StringDecoder.decodeA(
                    "",
                    (char) (CharCodesAlpha.code4() ^ 0xba093e16),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef9c6),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef9a1)
            ));
            throw null;
        }
        session.getFilter().disconnectGatt();
        session = scanParams;
        if (session == null) {
            l_2.t(StringDecoder.decodeA(
                    "",
                    (char) (CharCodesGamma.code2() ^ 0x98040488),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef9ae),
                    (char) (CharCodesDelta.code3() ^ 0xaa995511)
            ));
            throw null;
        }
        session.getFilter().close();
        OpeningTriggerAction action = pendingAction;
        Reader reader = action != null ? action.reader() : null;
        OpeningTriggerAction action2 = pendingAction;
        OpeningType type = action2 != null ? action2.openingType() : null;
        onReaderConnectionFailed(reader, type, OpeningStatus.TIMED_OUT);
        clearPendingAction();
    }

    @Override
    public void stopScanning() {
        ScanParams session = scanParams;
        if (session == null) {
            l_2.t(StringDecoder.decodeB(
                    "",
                    (char) (CharCodesDelta.code3() ^ 0xaa99559f),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef9ab)
            ));
            throw null;
        }
        session.getOpeningMediator().noReadersInRange();
        session = scanParams;
        if (session == null) {
            l_2.t(StringDecoder.decodeA(
                    "",
                    (char) (CharCodesDelta.code3() ^ 0xaa9955cb),
                    (char) (CharCodesBeta.code1() ^ 0x4cdef923),
                    (char) (CharCodesDelta.code3() ^ 0xaa995512)
            ));
            throw null;
        }
        session.getReaderListener().stop();
        connectionEvents.stopScanning();
    }

    @Override
    public void onReaderLost(
            Beacon reader
    ) {
        l_2.f(reader, StringDecoder.decodeB(
                "",
                (char) (CharCodesBeta.code1() ^ 0x4cdef9d8),
                (char) (CharCodesDelta.code3() ^ 0xaa99551d)
        ));
        ReaderVisibilityEvent event = ReaderVisibilityEvent.readerDisappeared((Reader) reader);
        l_2.b(event, StringDecoder.decodeB(
                "",
                (char) (CharCodesBeta.code1() ^ 0x4cdef90f),
                (char) (CharCodesBeta.code1() ^ 0x4cdef9a0)
        ));
        dispatchEvent(event);
    }

    public final void setSession(
            ScanParams session
    ) {
        l_2.f(session, StringDecoder.decodeB(
                "",
                (char) (CharCodesAlpha.code4() ^ 0xba093ea0),
                (char) (CharCodesGamma.code2() ^ 0x980404c8)
        ));
        scanParams = session;
    }

    public final ScanParams getSession() {
        ScanParams session = scanParams;
        if (session == null) {
            l_2.t(StringDecoder.decodeA(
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
            ScanResult reader
    ) {
        l_2.f(reader, StringDecoder.decodeB(
                "",
                (char) (CharCodesDelta.code3() ^ 0xaa9955ec),
                (char) (CharCodesDelta.code3() ^ 0xaa995511)
        ));
        ScanParams session = scanParams;
        if (session == null) {
            l_2.t(StringDecoder.decodeA(
                    "",
                    (char) (CharCodesBeta.code1() ^ 0x4cdef919),
                    (char) (CharCodesGamma.code2() ^ 0x9804044f),
                    (char) (CharCodesGamma.code2() ^ 0x980404c8)
            ));
            throw null;
        }
        boolean listenerAvailable = session.getReaderListener().isAvailable();
        if (!listenerAvailable) {
            session = scanParams;
            if (session == null) {
                l_2.t(StringDecoder.decodeA(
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
                    l_2.t(StringDecoder.decodeA(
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
                    BleGattConnection bleConnection = session.getFilter();
                    boolean isActive = bleConnection.isActive();
                    Reader foundReader = session.getScanListener().findReader(reader);
                    if (!isActive) {
                        ReaderScanResult readerScanResult = session
                                .getOpeningMediator()
                                .onScanReceivedInternal(session.getContext(), foundReader);
                        // outcome returned by opening mediator
                        ScanOutcome scanOutcome = readerScanResult.getSession();
                        // action returned by opening mediator
                        OpeningTriggerAction action = readerScanResult.getAction();
                        // A primary or secondary outcome opens the network to the reader
                        ScanOutcome[] scanOutcomes = new ScanOutcome[2];
                        scanOutcomes[0] = ScanOutcome.PRIMARY;
                        scanOutcomes[1] = ScanOutcome.SECONDARY;
                        boolean isValid = ChecksKt.arrayContains(scanOutcome, scanOutcomes);
                        if (isValid) {
                            OpeningType openingType = action.openingType();
                            l_2.b(openingType, StringDecoder.decodeB(
                                    "",
                                    (char) (CharCodesGamma.code2() ^ 0x98040425),
                                    (char) (CharCodesDelta.code3() ^ 0xaa995511)
                            ));
                            boolean isSecondarySession = scanOutcome == ScanOutcome.SECONDARY;
                            openNetwork(foundReader, openingType, isSecondarySession);
                        } else if (scanOutcome == ScanOutcome.RETRY) {
                            // Queue the action unless the reader is busy
                            boolean isWaiting = isReaderBusy(foundReader);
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
                    return;
                }
                l_2.t(StringDecoder.decodeB(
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
}
