package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;

// What the opening triggers made of a reader seen in a scan, and the opening to make where there is one.
public final class ReaderScanResult {
    public static final ReaderScanResult NONE = new ReaderScanResult(ScanOutcome.NONE, null);

    private final ScanOutcome outcome;
    private final OpeningTriggerAction action;

    public ReaderScanResult(ScanOutcome outcome, OpeningTriggerAction action) {
        this.outcome = outcome;
        this.action = action;
    }

    public ScanOutcome getOutcome() {
        return outcome;
    }

    public OpeningTriggerAction getAction() {
        return action;
    }
}
