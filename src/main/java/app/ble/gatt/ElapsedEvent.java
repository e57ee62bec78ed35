package app.ble.gatt;

import kotlin.TuplesKt;

// How long the scan service ran until a step, recorded with the statistics.
public final class ElapsedEvent extends RecordBase {
    public ElapsedEvent(String date, String reason, long duration) {
        super(Records.Kind.Entry, TuplesKt.to("date", date), TuplesKt.to("reason", reason), TuplesKt.to("duration", duration));
    }
}
