package app.ble.gatt;

import com.assaabloy.seos.access.domain.SeosTag;

import java.util.ArrayList;
import java.util.List;

// A constructed TLV value: its child objects, in order.
public class SeosTlv {
    private final List<TlvEntry> entries;

    public SeosTlv(List<TlvEntry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public static final class TlvEntry {
        private final SeosTag tag;
        private final byte[] value;

        public TlvEntry(SeosTag tag, byte[] value) {
            this.tag = tag;
            this.value = value.clone();
        }
    }
}
