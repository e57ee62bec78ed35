package app.ble.gatt;

import kotlin.TuplesKt;

/**
 * A status code that the SDK reports.
 */
public final class StatusEvent extends RecordBase {
    public StatusEvent(int statusCode) {
        super(Records.Kind.STATUS, TuplesKt.to("statusCode", statusCode));
    }
}
