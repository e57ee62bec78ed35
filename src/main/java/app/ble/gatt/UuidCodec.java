/*
 * Turns a UUID into 16 bytes and converts between byte arrays and hex strings by delegating to a
 * hex utility.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.common.tools.HexUtils;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Converts UUIDs to bytes and between bytes and hex strings.
 */
public final class UuidCodec {

    public static byte[] uuidToBytes(UUID uuid) {
        // ByteBuffer is big-endian by default, so the high 64 bits fill bytes 0–7 and the low 64
        // bits fill bytes 8–15.
        return ByteBuffer.wrap(new byte[16])
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .array();
    }

    public static byte[] hexToBytes(String uid) {
        return HexUtils.toBytes(uid);
    }

    public static String bytesToHex(byte[] bytes) {
        return HexUtils.toHex(bytes);
    }
}
