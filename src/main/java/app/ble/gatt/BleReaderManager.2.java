package app.ble.gatt;

import android.content.Context;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.SessionState;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class BleReaderManager implements ReaderProvider, BleScanner, ScanConfigurable, NetworkOpener,
        ModeChangeListener, ConnectionCallbacks, ReaderConnectionListener {

    private long sessionStartTime;
    private BleSessionReport sessionReport;
    private OpeningTriggerAction pendingAction;
    public ScanParams session2;
    private final BleScanManager dispatcher;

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
        this.dispatcher.startScanning(new ScanCallback2(this, context, config));
    }

    // Handles the end-of-transaction frame sent by the reader and reports the session result.
    @Override
    public void onDataReceived(byte[] data) {
        Intrinsics.checkParameterIsNotNull(data,
                StringDecoder.decodeA("",
                        (char) (CharCodesBeta.charPartB() ^ 0x4cdef933),
                        (char) (CharCodesAlpha.charPartC() ^ 0xba093eb8)));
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
        ScanParams scanParams = session2;
        if (scanParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("",
                    (char) (CharCodesGamma.charPartA() ^ 0x9804046c),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404bb),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995515)));
            throw null;
        }
        BleGattConnection bleGattConnection = scanParams.getFilter();
        bleGattConnection.disconnectGatt();
        ScanParams scanParams1 = session2;
        if (scanParams1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093ee9),
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef9aa)));
            throw null;
        }
        ReportDispatcher scanCallback = scanParams1.getScanCallback();
        BleSessionReport report1 = sessionReport;
        if (report1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef9dd),
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093ebc)));
            throw null;
        }
        scanCallback.dispatch(report1, sessionStartTime);
        ScanParams scanParams2 = session2;
        if (scanParams2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef966),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995512)));
            throw null;
        }
        OpeningTrigger openingMediator = scanParams2.getOpeningMediator();
        OpeningTriggerAction action = pendingAction;
        String readerAddress = action != null ? action.getReaderAddress() : null;
        BleSessionReport report2 = sessionReport;
        if (report2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesDelta.charPartD() ^ 0xaa9955b7),
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093eb8)));
            throw null;
        }
        OpeningStatus openingStatus = report2.getOpeningStatus();
        OpeningTriggerAction action2 = pendingAction;
        openingMediator.sessionFinished(readerAddress, openingStatus, action2 != null ? action2.openingType() : null);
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

        String readerAddress = SessionStringUtil.describe(beacon);
        String message = StringDecoder.decodeA("",
                (char) (CharCodesGamma.charPartA() ^ 0x980404fe),
                (char) (CharCodesBeta.charPartB() ^ 0x4cdef9a6))
                + readerAddress +
                StringDecoder.decodeB("",
                        (char) (CharCodesGamma.charPartA() ^ 0x9804049f),
                        (char) (CharCodesGamma.charPartA() ^ 0x9804042d),
                        (char) (CharCodesDelta.charPartD() ^ 0xaa995510))  + sessionState.name();

        if (beacon == null) {
            throw new TypeCastException(StringDecoder.decodeB("",
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef999),
                    (char) (CharCodesBeta.charPartB() ^ 0x4cdef9de),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404cf)));
        }

        Reader reader = (Reader) beacon;
        OpeningTriggerAction action = pendingAction;
        onReaderConnectionFailed(reader, action != null ? action.openingType() : null, OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED);

        BleSessionReport report = sessionReport;
        if (report == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("",
                    (char) (CharCodesGamma.charPartA() ^ 0x980404a5),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995572),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995515)));
            throw null;
        }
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

        ScanParams scanParams = session2;
        if (scanParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("",
                    (char) (CharCodesDelta.charPartD() ^ 0xaa99555b),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404cc)));
            throw null;
        }
        ReportDispatcher scanCallback = scanParams.getScanCallback();
        BleSessionReport report3 = sessionReport;
        if (report3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("",
                    (char) (CharCodesAlpha.charPartC() ^ 0xba093e76),
                    (char) (CharCodesDelta.charPartD() ^ 0xaa995574),
                    (char) (CharCodesGamma.charPartA() ^ 0x980404c9)));
            throw null;
        }
        scanCallback.dispatch(report3, sessionStartTime);

        ScanParams scanParams2 = session2;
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

        finishSession();
    }
}
