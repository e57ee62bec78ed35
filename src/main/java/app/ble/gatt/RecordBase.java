/*
 * Stores a record's kind and its entries, copied from Pairs into a LinkedHashMap so toMap keeps
 * them in the order given.
 */
package app.ble.gatt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;

/**
 * A statistics record: its kind and its named values, in the order given.
 */
public abstract class RecordBase {
    private final Records.Kind kind;
    private final Map<String, Object> entries = new LinkedHashMap<>();

    protected RecordBase(Records.Kind kind, Pair<String, ?>... entries) {
        this.kind = kind;
        // A repeated key keeps the position of its first occurrence but takes the last value.
        for (Pair<String, ?> entry : entries) {
            this.entries.put(entry.getFirst(), entry.getSecond());
        }
    }

    public Records.Kind getKind() {
        return kind;
    }

    /**
     * Callers get a read-only view of the map, not a copy.
     */
    public Map<String, ?> toMap() {
        return Collections.unmodifiableMap(entries);
    }
}
