package app.ble.gatt;

import i.b0.c.a;
import i.b0.d.m_2;

// Supplies the scan controller of the shared session holder
public final class ReceiverLookup extends m_2<ScanController> implements a<ScanController> {
    public static final ReceiverLookup INSTANCE;

    @Override
    public final ScanController invoke() {
        return BleSessionHolder.INSTANCE.scanController();
    }

    public ReceiverLookup() {
        super(0);
    }

    static {
        ReceiverLookup lookup = new ReceiverLookup();
        INSTANCE = lookup;
    }
}
