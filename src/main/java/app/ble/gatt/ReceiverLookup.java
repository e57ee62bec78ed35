/*
 * Runs as a single shared zero-argument Kotlin function whose INSTANCE is created once in the
 * static initializer.
 */
package app.ble.gatt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the scan controller of the shared session holder
public final class ReceiverLookup extends Lambda<ScanController> implements Function0<ScanController> {
    public static final ReceiverLookup INSTANCE;

    @Override
    public final ScanController invoke() {
        return BleSessionHolder.INSTANCE.scanController();
    }

    public ReceiverLookup() {
        super(0);
    }

    static {
        INSTANCE = new ReceiverLookup();
    }
}
