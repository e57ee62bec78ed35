package app.ble.gatt;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Encrypted storage failed to encrypt or decrypt.
 */
public final class StorageFailure extends RecordBase {
    public enum Operation { ENCRYPT, DECRYPT }

    public StorageFailure(Operation operation, boolean recovered) {
        super(Records.Kind.STORAGE_FAILURE, TuplesKt.to("operation", operation.name()), TuplesKt.to("recovered", recovered));
    }

    // Bit 2 leaves recovered at its default, false.
    public StorageFailure(Operation operation, boolean recovered, int defaultsMask, DefaultConstructorMarker marker) {
        this(operation, (defaultsMask & 2) == 0 && recovered);
    }
}
