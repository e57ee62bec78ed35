package app.ble.gatt;

import java.util.ArrayList;
import java.util.List;

/**
 * One step that the statistics records pass through before they are reported: a record it answers null for is dropped.
 */
public interface EventFilter {
    List<RecordBase> filterEvents(Iterable<? extends RecordBase> records);

    RecordBase filterEvent(RecordBase record);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static List<RecordBase> filterEvents(EventFilter filter, Iterable<? extends RecordBase> records) {
            List<RecordBase> kept = new ArrayList<>();
            for (RecordBase record : records) {
                RecordBase result = filter.filterEvent(record);
                if (result != null) {
                    kept.add(result);
                }
            }
            return kept;
        }
    }
}
