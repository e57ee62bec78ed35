/*
 * Checks MediaRecord's copy helpers, its equality and hash code, its map form and its kind. In
 * copy$default each set bit of the mask keeps the receiver's field at that position and ignores
 * the placeholder passed there.
 */
package app.ble.gatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Collections;
import org.junit.Test;

public class MediaRecordTest {
    private final MediaRecord record = new MediaRecord(MediaType.VIDEO, 2, 10L, "Lobby", 60L, 1024L, 5L, "/media/lobby.mp4");

    @Test
    public void copiesKeepTheFieldsTheMaskSelects() {
        // The mask leaves bit 8 (title) and bit 256 (ninth field) clear, so "Garden" and 640 are
        // taken. Every other field is kept, and bit 512 keeps the tenth as null.
        MediaRecord renamed = MediaRecord.copy$default(record, null, 0, 0L, "Garden", 0L, 0L, 0L, null, 640, null,
                1 | 2 | 4 | 16 | 32 | 64 | 128 | 512, null);
        assertEquals(new MediaRecord(MediaType.VIDEO, 2, 10L, "Garden", 60L, 1024L, 5L, "/media/lobby.mp4", 640, null), renamed);
        assertNotEquals(record, renamed);
        assertEquals(record, record.copy(MediaType.VIDEO, 2, 10L, "Lobby", 60L, 1024L, 5L, "/media/lobby.mp4", null, null));
        // Mask 1023 sets all ten bits, so every field is kept and the hash code matches.
        assertEquals(record.hashCode(), MediaRecord.copy$default(record, null, 0, 0L, null, 0L, 0L, 0L, null, null, null, 1023, null).hashCode());
    }

    @Test
    public void itsMapCountsOneRecordAndItsKindIsAnEntry() {
        assertEquals(Collections.singletonList(1), new java.util.ArrayList<>(record.toMap().values()));
        assertEquals(Records.Kind.Entry, record.getKind());
    }
}
