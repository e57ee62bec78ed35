package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanStateEvent;
import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator;
import java.util.List;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class BleReaderManager
        implements ReaderProvider,
        BleScanner,
        ConnectionOptions,
        ScanEventSink,
        ConnectionEventSink,
        ScanObserver,
        ReaderConnectionListener {

    private BleSessionReport report;
    public ScanParams params;
    private final ConnectionEventSink eventSink;

    public final boolean hasEnhancedTapReader() {
        ScanParams scanParams = this.params;
        if (scanParams == null) {
            Intrinsics.t(StringDecoder.decodeA("", (char) (CharCodesDelta.code1() ^ 0xAA99557B), (char) (CharCodesBeta.code3() ^ 0x4CDEF9A5)));
            throw null;
        }

        List<Reader> readers = scanParams.getScanListener().fetchReaders();
        for (Reader reader : readers) {
            if (reader.isEnhancedTapSupported()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRssiUpdate(int arg1) {
    }

    @Override
    public void startScanning() {
        ScanParams scanParams = this.params;
        if (scanParams == null) {
            Intrinsics.t(StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E58), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EE4), (char) (CharCodesBeta.code3() ^ 0x4CDEF9A7)));
            throw null;
        }

        scanParams.getScanListener().startScan();
        scanParams.getOpeningMediator().start();
        EventBus.getInstance(scanParams.getContext()).post(ScanStateEvent.scanningStarted());
    }

    @Override
    public void onReadersOutOfRange() {
        this.eventSink.onReadersOutOfRange();
    }

    @Override
    public boolean onConnect(Beacon beacon, int arg3) {
        Intrinsics.f(beacon, StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E60), (char) (CharCodesBeta.code3() ^ 0x4CDEF9C7), (char) (CharCodesDelta.code1() ^ 0xAA995516)));
        BleSessionReport sessionReport = this.report;
        if (sessionReport == null) {
            Intrinsics.t(StringDecoder.decodeA("", (char) (CharCodesGamma.code2() ^ 0x9804043B), (char) (CharCodesBeta.code3() ^ 0x4CDEF9A4)));
            throw null;
        }

        sessionReport.onConnect(arg3);
        return true;
    }

    public final MobileKeys getMobileKeys() {
        MobileKeysApi api = MobileKeysApi.getInstance();
        Intrinsics.b(api, StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E87), (char) (CharCodesGamma.code2() ^ 0x9804046F), (char) (CharCodesDelta.code1() ^ 0xAA995511)));
        MobileKeys mobileKeys = api.getMobileKeys();
        Intrinsics.b(mobileKeys, StringDecoder.decodeB("", (char) (CharCodesGamma.code2() ^ 0x98040437), (char) (CharCodesBeta.code3() ^ 0x4CDEF9CD), (char) (CharCodesGamma.code2() ^ 0x980404CA)));
        return mobileKeys;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void stopScanning() {
        ScanParams scanParams = this.params;
        if (scanParams == null) {
            Intrinsics.t(StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EDD), (char) (CharCodesBeta.code3() ^ 0x4CDEF916), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EB8)));
            throw null;
        }

        scanParams.getScanListener().stopScan();
        scanParams.getOpeningMediator().stop();
        EventBus.getInstance(scanParams.getContext()).post(ScanStateEvent.scanningStopped());
    }

    public final KeyStorage getKeyStorage() {
        MobileKeys keys = this.getMobileKeys();
        if (keys == null) {
            throw new TypeCastException(StringDecoder.decodeB("", (char) (CharCodesDelta.code1() ^ 0xAA9955AD), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E08), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBD)));
        }

        KeyStorage keyStorage = ((MobileKeysImpl) keys).loadKeyStorage();
        Intrinsics.b(keyStorage, StringDecoder.decodeB("", (char) (CharCodesDelta.code1() ^ 0xAA995589), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093E92), (char) (CharCodesDelta.code1() ^ 0xAA995515)));
        return keyStorage;
    }

    public final ReaderSessionFactory createSession(ScanConfiguration configuration, BleSettings settings, SignalFilterCreator creator) {
        Intrinsics.f(configuration, StringDecoder.decodeA("", (char) (CharCodesBeta.code3() ^ 0x4CDEF922), (char) (CharCodesGamma.code2() ^ 0x980404C9)));
        Intrinsics.f(settings, StringDecoder.decodeB("", (char) (CharCodesBeta.code3() ^ 0x4CDEF90E), (char) (CharCodesBeta.code3() ^ 0x4CDEF96F), (char) (CharCodesDelta.code1() ^ 0xAA995516)));
        Intrinsics.f(creator, StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EF5), (char) (CharCodesGamma.code2() ^ 0x980404CC)));
        return new ReaderSessionFactory(configuration, settings, this, this, creator);
    }

    @Override
    public void onStateChanged(Beacon beacon, SessionState state) {
        Intrinsics.f(state, StringDecoder.decodeB("", (char) (CharCodesGamma.code2() ^ 0x9804048A), (char) (CharCodesGamma.code2() ^ 0x980404D6), (char) (CharCodesGamma.code2() ^ 0x980404CB)));
        String beaconDescription = SessionStringUtil.describe(beacon);
        String message = StringDecoder.decodeA("", (char) (CharCodesDelta.code1() ^ 0xAA9955BF), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBC)) + beaconDescription
                + StringDecoder.decodeB("", (char) (CharCodesDelta.code1() ^ 0xAA995596), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EAA), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBC)) + state.name();
        BleSessionReport sessionReport = this.report;
        if (sessionReport == null) {
            Intrinsics.t(StringDecoder.decodeA("", (char) (CharCodesBeta.code3() ^ 0x4CDEF98B), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EB1)));
            throw null;
        }

        sessionReport.onDisconnect(state);
        this.resetState();
    }

    @Override
    public void onReadersInRange() {
        ScanParams scanParams = this.params;
        if (scanParams == null) {
            Intrinsics.t(StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EDC), (char) (CharCodesGamma.code2() ^ 0x980404D0), (char) (CharCodesBeta.code3() ^ 0x4CDEF9A0)));
            throw null;
        }

        scanParams.getOpeningMediator().readersInRange();
        ScanParams currentParams = this.params;
        if (currentParams == null) {
            Intrinsics.t(StringDecoder.decodeA("", (char) (CharCodesBeta.code3() ^ 0x4CDEF915), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EB9)));
            throw null;
        }

        currentParams.getReaderListener().onReadersInRange();
        this.eventSink.onReadersInRange();
    }

    @Override
    public void onFragment(byte[] fragment) {
        Intrinsics.f(fragment, StringDecoder.decodeA("", (char) (CharCodesBeta.code3() ^ 0x4CDEF981), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBD)));
        BleSessionReport sessionReport = this.report;
        if (sessionReport == null) {
            Intrinsics.t(StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EF5), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xBA093EBE)));
            throw null;
        }

        sessionReport.fragmentReceived(fragment);
    }
}
