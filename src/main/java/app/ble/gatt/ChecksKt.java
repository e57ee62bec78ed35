package app.ble.gatt;

import java.util.Collections;

/**
 * Small checks and wrappers over single values and arrays.
 */
public final class ChecksKt {
    private ChecksKt() {
    }

    public static <T> Iterable<T> asIterable(T value) {
        return Collections.singletonList(value);
    }
}
