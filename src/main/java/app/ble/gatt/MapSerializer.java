package app.ble.gatt;

import java.util.Map;

/**
 * Writes a map as key=value entries.
 */
public final class MapSerializer {
    private MapSerializer() {
    }

    public static String serialize(Map<?, ?> map, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    // Bit 2 takes the default separator, a comma.
    public static String serialize(Map<?, ?> map, String separator, int defaultsMask, Object marker) {
        return serialize(map, (defaultsMask & 2) != 0 ? "," : separator);
    }
}
