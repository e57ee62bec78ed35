package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;

// What the opening triggers made of a reader seen in a scan, and the opening to make where there is one.
public final class ReaderScanResult {
    public static final ReaderScanResult NONE = new ReaderScanResult(ScanOutcome.NONE, null);

    private final ScanOutcome session;
    private final OpeningTriggerAction action;

    public ReaderScanResult(ScanOutcome session, OpeningTriggerAction action) {
        this.session = session;
        this.action = action;
    }

    public ScanOutcome getSession() {
        return session;
    }

    public OpeningTriggerAction getAction() {
        return action;
    }
}
