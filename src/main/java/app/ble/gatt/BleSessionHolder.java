package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeysApi;

// What the scan service shares across its starts: the scan controller, and the statistics of the SDK that runs.
public final class BleSessionHolder {
    public static final BleSessionHolder INSTANCE = new BleSessionHolder();

    private final ScanController scanController = new KeyTimingReporter();

    private BleSessionHolder() {
    }

    public ScanController scanController() {
        return scanController;
    }

    public StatisticsRecorder getTracker() {
        return ((MobileKeysImpl) MobileKeysApi.getInstance().getMobileKeys()).getStatisticsRecorder();
    }
}
