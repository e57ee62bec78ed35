package app.ble.gatt;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * A checksum of a map's entries, to tell whether they changed since they were last reported.
 */
public final class Checksum {
    private Checksum() {
    }

    public static long compute(Map<?, ?> map) {
        CRC32 crc = new CRC32();
        crc.update(MapSerializer.serialize(map, ",").getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
