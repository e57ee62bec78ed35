package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;

// Records each reader session with the SDK's statistics: how it ended and how long it took.
public final class ReportDispatcher {
    private final StatisticsRecorder statistics;
    private long startTime;

    public ReportDispatcher(StatisticsRecorder statistics) {
        this.statistics = statistics;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void reset() {
        startTime = 0L;
    }

    public void dispatch(BleSessionReport report, long sessionStartTime) {
        OpeningStatus status = report.getOpeningStatus();
        statistics.notifyStatus(status == null ? "SESSION_CLOSED" : status.name(), (int) (System.currentTimeMillis() - sessionStartTime));
    }

    public void dispatch() {
        dispatch(new BleSessionReport(null), startTime);
    }

    public void close() {
        reset();
    }
}
