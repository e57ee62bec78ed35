package app.ble.gatt;

import com.assaabloy.mobilekeys.common.tools.HexUtils;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

// The UUIDs of a lock service code, from templates that take the code in their first field (Bluetooth's base UUID),
// and the manufacturer payloads of the phone's advertisements.
public final class UuidUtils {
    public static final String SERVICE_TEMPLATE = "%08x-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_TEMPLATE = "%08x-0001-1000-8000-00805f9b34fb";

    private UuidUtils() {
    }

    public static UUID deriveUuid(String template, int id) {
        return UUID.fromString(String.format(template, id));
    }

    public static UUID deriveUuidFromBase(String template, int id) {
        return deriveUuid(template, id);
    }

    public static UUID serviceFromId(String template, int id) {
        return deriveUuid(template, id);
    }

    public static UUID characteristicFromId(String template, int id) {
        return deriveUuid(template, id);
    }

    public static byte[] buildManufacturerPayload(String prefix, String suffix) {
        return HexUtils.toBytes(prefix + suffix);
    }

    // The parts in order: prefix, suffix, start, flags, length, type, offset, whether manufacturer data is included,
    // tail, checksum, end.
    public static byte[] buildManufacturerPayloadFull(String prefix, String suffix, int start, int flags, int length, int type,
            int offset, boolean includeManufacturerData, String tail, int crc, int end) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(buildManufacturerPayload(prefix, suffix));
        for (int value : new int[]{start, flags, length, type, offset, includeManufacturerData ? 1 : 0}) {
            out.write(value);
        }
        out.writeBytes(HexUtils.toBytes(tail));
        out.write(crc);
        out.write(end);
        return out.toByteArray();
    }
}
