package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BleOpeningScanner implements ReaderProvider, BleScanner, ScanConfigurable, NetworkOpener, ModeChangeListener, ConnectionCallbacks, ReaderConnectionListener {

    public static final class Companion {
        private Companion() {
        }
    }

    private static final String TAG = StringDecoder.decode("",
            (char) (CharCodesAlpha.code() ^ 0xaa9955dd),
            (char) (CharCodesBeta.code() ^ 0xba093ebf));
    public static final Companion Companion = new Companion();
    private Function0<Unit> callback;
    private long sessionStartTime;
    private BleSessionReport report;
    private OpeningTriggerAction triggerAction;
    public ScanParams scanParams;
    private boolean triggerEnabled;
    private final KeyParams dispatcher;
    private final ModeChangeListener modeChangeListener;
    private final ScanPolicy scanPolicy;
    private final ScanSessionFactory connectionFactory;
    private final ReaderCallbacks readerCallbacks;
    private final TriggerSettings triggerSettings;
    private ScanController.Listener listener;
    private final Logger logger;

    public BleOpeningScanner(KeyParams dispatcher,
            ModeChangeListener modeChangeListener,
            ScanPolicy scanPolicy,
            ScanSessionFactory connectionFactory,
            ReaderCallbacks readerCallbacks,
            TriggerSettings triggerSettings,
            ScanController.Listener listener) {
        this.dispatcher = dispatcher;
        this.modeChangeListener = modeChangeListener;
        this.scanPolicy = scanPolicy;
        this.connectionFactory = connectionFactory;
        this.readerCallbacks = readerCallbacks;
        this.triggerSettings = triggerSettings;
        this.listener = listener;
        this.logger = LoggerFactory.getLogger(BleOpeningScanner.class);
    }

    // Registers this scanner with the reader connection, then starts scanning in the current mode.
    private final void scheduleScan() {
        ReaderConnection bleSession = this.getReaderConnection();
        ReaderConnection.schedule$default(bleSession, this, 0L, 2, null);
        if (this.triggerEnabled) {
            restartScan(this, null, 1, null);
        } else {
            this.runScan();
        }
    }

    private final boolean isFullyLocked(Reader reader) {
        return !this.isKnownReader(reader);
    }

    private final ReaderConnection getReaderConnection() {
        MobileKeys keys = this.getMobileKeys();
        return ((MobileKeysImpl) keys).getReaderConnection();
    }
}
