package app.ble.gatt;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

import support.lang.text.util.StringBuilders;

public final class BleOpeningScanner implements OpeningInitiator, BleScanner,
        ScanConfigurable, NetworkOpener, ScanEventHandler,
        ConnectionCallbacks, ReaderConnectionListener {
    private BleSessionReport report;
    private OpeningTriggerAction triggerAction;
    public ScanParams params;
    private final BleScanManager dispatcher;
    private final ConnectionFactory connectionFactory;
    private final SessionScheduler scheduler;

    private final void handleTrigger(OpeningTriggerAction trigger) {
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
        if (getSessionLock().tryAcquire(this)) {
            Reader reader = trigger.reader();
            Reader triggerReader = trigger.reader();
            if (matchesReader(triggerReader)) {
                if (params.getScanConfiguration().connectingToReaderStopsScanning()) {
                    params.getReaderListener().stopScan();
                }
                report = new BleSessionReport(trigger);
                ReaderConnection readerConnection = connectionFactory.openConnection(getScanConfiguration()
                        .getReaderConnectionParams(), this, dispatcher, scheduler);
                ConnectionFilter filter = params.getFilter();
                if (filter.connect(reader, readerConnection)) {
                    triggerAction = trigger;
                    params.getScanCallback().start();
                    OpeningType type = trigger.openingType();
                    onReaderConnectionOpened(reader, type);
                    return;
                }
                stopSession();
            }
            SessionLock.releaseWithDefaults(getSessionLock(), this, 0L, 2, null);
            return;
        }
        onReaderConnectionFailed(trigger.reader(), trigger.openingType(), OpeningStatus.BUSY);
    }

    public static final SessionLock sessionLockOf(BleOpeningScanner scanner) {
        return scanner.getSessionLock();
    }

    private final boolean isConnectionActive(Reader reader) {
        PeerDevice device = params.getFilter()
                .getDevice();
        if (device instanceof Reader) {
            return params.getFilter().isActive();
        }
        return false;
    }

    private final void postEvent(Object event) {
        EventCallBackCB.getInstance(params.getContext())
                .post(event);
    }
}
