/*
 * Converts between an array of byte entries and a text payload that holds one Base64 line per
 * entry, joined by a decoded separator. Encoding runs encodeAll and then joinLines, and decoding
 * runs splitLines and then decodeAll. The byte-array forms add UTF-8 conversion around these
 * steps.
 */
package app.ble.gatt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.bouncycastle.util.encoders.Base64;

public final class LineCodec {
    /**
     * Splits on the decoded separator with no limit, then keeps pieces up to the last non-empty
     * one. Trailing empty pieces are dropped, while empty pieces in the middle stay.
     */
    private static final List<String> splitLines(String text) {
        List<String> list = StringsKt.split(text,
                new String[]{StringDecoder.decode("",
                        (char) (KeyMask.value() ^ 0x4cdef919),
                        (char) (KeySeed.value() ^ 0xba093ee0),
                        (char) (KeySalt.value() ^ 0x980404c8))}, false, 0);
        // Drop trailing empty lines
        if (!list.isEmpty()) {
            // Walks backwards from the end. After previous() returns the last non-empty piece,
            // nextIndex() is that piece's index, so take(index + 1) keeps it.
            ListIterator<String> iterator = list.listIterator(list.size());
            while (iterator.hasPrevious()) {
                if (iterator.previous().length() != 0) {
                    return CollectionsKt.take(list, iterator.nextIndex() + 1);
                }
            }
        }
        // Reached when the list is empty or every piece is empty. For example, the input "" splits
        // into one empty piece and yields no entries.
        return CollectionsKt.emptyList();
    }

    private static final String joinLines(List<String> lines) {
        // A limit of -1 means the list is never truncated, so the "..." marker is never added.
        return CollectionsKt.joinToString(lines,
                StringDecoder.decode("",
                        (char) (KeySeed.value() ^ 0xba093ec6),
                        (char) (KeySeed.value() ^ 0xba093e1a),
                        (char) (KeyMask.value() ^ 0x4cdef9a5)),
                "", "", -1, "...", null);
    }

    private static final byte[][] decodeAll(List<String> lines) {
        Collection<byte[]> decoded = new ArrayList<>(lines.size());
        for (String line : lines) {
            // Each kept line is decoded on its own, giving one entry per line in the same order.
            decoded.add(Base64.decode(line));
        }
        return decoded.toArray(new byte[0][]);
    }

    private static final List<String> encodeAll(byte[][] entries) {
        ArrayList<String> lines = new ArrayList<>(entries.length);
        for (byte[] entry : entries) {
            lines.add(Base64.toBase64String(entry));
        }
        return lines;
    }

    public static final byte[][] parseEntries(String payload) {
        return decodeAll(splitLines(payload));
    }

    /**
     * A zero-length entry encodes to an empty line. As a result, trailing zero-length entries do
     * not survive serializeEntries followed by deserializeEntries.
     */
    public static final byte[] serializeEntries(byte[][] entries) {
        return formatEntries(entries).getBytes(Charsets.UTF_8);
    }

    public static final byte[][] deserializeEntries(byte[] raw) {
        return parseEntries(new String(raw, Charsets.UTF_8));
    }

    public static final String formatEntries(byte[][] entries) {
        return joinLines(encodeAll(entries));
    }
}
