package app.ble.gatt;

import i.b0.d.n_2;
import i.b0.d.v;
import i.g0.d_2;

public final class ReceiverStateRef extends n_2 {
    public ReceiverStateRef(ConnectionController controller) {
        super(controller);
    }

    @Override
    public Object get() {
        return ConnectionController.getReceiverState((ConnectionController) this.receiver);
    }

    @Override
    public String getName() {
        return StringDecoder.decodeTwoChars("", (char) (Brain.value() ^ 0x9804049a), (char) (CharCodesBeta.value() ^ 0x4cdef9a4));
    }

    @Override
    public d_2 getOwner() {
        return v.b(ConnectionController.class);
    }

    @Override
    public String getSignature() {
        return StringDecoder.decodeTwoChars("", (char) (CharCodesDelta.value() ^ 0xaa9955ae), (char) (CharCodesBeta.value() ^ 0x4cdef9aa));
    }

    public void set(Object value) {
        ConnectionController.setReceiverState((ConnectionController) this.receiver, (AdvertiseOptions) value);
    }
}
