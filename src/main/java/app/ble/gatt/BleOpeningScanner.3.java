package app.ble.gatt;

import android.content.Context;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import i.b0.d.l_2;

public final class BleOpeningScanner implements ReaderProvider, BleScanner, ScanConfigurable, NetworkOpener, ModeChangeListener, ConnectionCallbacks, ReaderConnectionListener {
    private final KeyParams keyParams;
    private BleSessionReport report;
    public ScanParams scanParams;

    public static final class ScanParams {
        private final DeviceMatcher address;
        private final Context context;
        private final ScanSession callback;
        private final OpeningTriggerMediator mediator;
        private final ReportDispatcher scanCallback;
        private final ScanConfiguration configuration;
        private final ConnectionListener connectionListener;
        private final BleGattConnection filter;
        private boolean active;

        public ScanParams(DeviceMatcher deviceMatcher, Context context, ScanSession scanSession, OpeningTriggerMediator openingTriggerMediator, ReportDispatcher reportDispatcher, ScanConfiguration scanConfiguration, ConnectionListener connectionListener, BleGattConnection bleGattConnection, boolean z) {
            l_2.f(deviceMatcher, StringDecoder.decodeShort("", (char) (CharCodesBeta.key() ^ 0x4cdef916), (char) (CharCodesDelta.key() ^ 0xaa995514)));
            l_2.f(context, StringDecoder.decode("", (char) (CharCodesAlpha.key() ^ 0xba093e19), (char) (CharCodesBeta.key() ^ 0x4cdef9e9), (char) (CharCodesAlpha.key() ^ 0xba093ebb)));
            l_2.f(scanSession, StringDecoder.decode("", (char) (CharCodesGamma.key() ^ 0x980404a7), (char) (CharCodesAlpha.key() ^ 0xba093ed6), (char) (CharCodesDelta.key() ^ 0xaa995511)));
            l_2.f(openingTriggerMediator, StringDecoder.decodeShort("", (char) (CharCodesAlpha.key() ^ 0xba093e7f), (char) (CharCodesBeta.key() ^ 0x4cdef9a7)));
            l_2.f(reportDispatcher, StringDecoder.decodeShort("", (char) (CharCodesBeta.key() ^ 0x4cdef992), (char) (CharCodesBeta.key() ^ 0x4cdef9a5)));
            l_2.f(scanConfiguration, StringDecoder.decodeShort("", (char) (CharCodesAlpha.key() ^ 0xba093e17), (char) (CharCodesAlpha.key() ^ 0xba093ebf)));
            l_2.f(connectionListener, StringDecoder.decodeShort("", (char) (CharCodesAlpha.key() ^ 0xba093e28), (char) (CharCodesAlpha.key() ^ 0xba093ebb)));
            l_2.f(bleGattConnection, StringDecoder.decodeShort("", (char) (CharCodesBeta.key() ^ 0x4cdef9a9), (char) (CharCodesDelta.key() ^ 0xaa995514)));
            this.address = deviceMatcher;
            this.context = context;
            this.callback = scanSession;
            this.mediator = openingTriggerMediator;
            this.scanCallback = reportDispatcher;
            this.configuration = scanConfiguration;
            this.connectionListener = connectionListener;
            this.filter = bleGattConnection;
            this.active = z;
        }

        // Copies scanParams; every field whose bit is set in i is taken from scanParams instead of the argument.
        public static ScanParams newSessionWithDefaults(ScanParams scanParams, DeviceMatcher deviceMatcher, Context context, ScanSession scanSession, OpeningTriggerMediator openingTriggerMediator, ReportDispatcher reportDispatcher, ScanConfiguration scanConfiguration, ConnectionListener connectionListener, BleGattConnection bleGattConnection, boolean z, int i, Object obj) {
            return scanParams.newSession((i & 1) != 0 ? scanParams.address : deviceMatcher, (i & 2) != 0 ? scanParams.context : context, (i & 4) != 0 ? scanParams.callback : scanSession, (i & 8) != 0 ? scanParams.mediator : openingTriggerMediator, (i & 16) != 0 ? scanParams.scanCallback : reportDispatcher, (i & 32) != 0 ? scanParams.configuration : scanConfiguration, (i & 64) != 0 ? scanParams.connectionListener : connectionListener, (i & 128) != 0 ? scanParams.filter : bleGattConnection, (i & 256) != 0 ? scanParams.active : z);
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ScanParams) {
                    ScanParams scanParams = (ScanParams) obj;
                    if (l_2.a(this.address, scanParams.address) && l_2.a(this.context, scanParams.context) && l_2.a(this.callback, scanParams.callback) && l_2.a(this.mediator, scanParams.mediator) && l_2.a(this.scanCallback, scanParams.scanCallback) && l_2.a(this.configuration, scanParams.configuration) && l_2.a(this.connectionListener, scanParams.connectionListener) && l_2.a(this.filter, scanParams.filter) && this.active == scanParams.active) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            DeviceMatcher deviceMatcher = this.address;
            int iHashCode = (deviceMatcher != null ? deviceMatcher.hashCode() : 0) * 31;
            Context context = this.context;
            int iHashCode2 = (iHashCode + (context != null ? context.hashCode() : 0)) * 31;
            ScanSession scanSession = this.callback;
            int iHashCode3 = (iHashCode2 + (scanSession != null ? scanSession.hashCode() : 0)) * 31;
            OpeningTriggerMediator openingTriggerMediator = this.mediator;
            int iHashCode4 = (iHashCode3 + (openingTriggerMediator != null ? openingTriggerMediator.hashCode() : 0)) * 31;
            ReportDispatcher reportDispatcher = this.scanCallback;
            int iHashCode5 = (iHashCode4 + (reportDispatcher != null ? reportDispatcher.hashCode() : 0)) * 31;
            ScanConfiguration scanConfiguration = this.configuration;
            int iHashCode6 = (iHashCode5 + (scanConfiguration != null ? scanConfiguration.hashCode() : 0)) * 31;
            ConnectionListener connectionListener = this.connectionListener;
            int iHashCode7 = (iHashCode6 + (connectionListener != null ? connectionListener.hashCode() : 0)) * 31;
            BleGattConnection gattConnection = this.filter;
            int iHashCode8 = (iHashCode7 + (gattConnection != null ? gattConnection.hashCode() : 0)) * 31;
            boolean z = this.active;
            int i = z ? 1 : 0;
            return iHashCode8 + i;
        }

    }

    public final boolean isReady() {
        ScanParams params = this.scanParams;
        if (params == null) {
            l_2.t(StringDecoder.decode("", (char) (CharCodesBeta.key() ^ 0x4cdef9d8), (char) (CharCodesGamma.key() ^ 0x98040496), (char) (CharCodesAlpha.key() ^ 0xba093eb8)));
            throw null;
        }
        return params.getReaderListener().isReady();

    }


    @Override
    public void sendFragment(byte[] data) {
        l_2.f(data, StringDecoder.decode("", (char) (CharCodesBeta.key() ^ 0x4cdef93b), (char) (CharCodesDelta.key() ^ 0xaa99552e), (char) (CharCodesDelta.key() ^ 0xaa995515)));
        BleSessionReport bleSessionReport = this.report;
        if (bleSessionReport == null) {
            l_2.t(StringDecoder.decode("", (char) (CharCodesAlpha.key() ^ 0xba093ea1), (char) (CharCodesDelta.key() ^ 0xaa995526), (char) (CharCodesBeta.key() ^ 0x4cdef9a0)));
            throw null;
        }
        bleSessionReport.sendingFragment(data);
    }

    public final void startScan() {
        this.keyParams.post(new ScanCallback3(this));
    }

}
