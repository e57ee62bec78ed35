package app.ble.gatt;

import i.b0.d.n_2;
import i.b0.d.v;
import i.g0.d_2;

public final class ReceiverHandleRef extends n_2 {
    public ReceiverHandleRef(ConnectionController controller) {
        super(controller);
    }

    @Override
    public Object get() {
        return ConnectionController.getReceiverState((ConnectionController) this.receiver);
    }

    @Override
    public String getName() {
        return StringDecoder.decodeTwoChars("", (char) (ValueBytes.BValue() ^ 0xba093ef2), (char) (Brain.value() ^ 0x980404c9));
    }

    @Override
    public d_2 getOwner() {
        return v.b(ConnectionController.class);
    }

    @Override
    public String getSignature() {
        return StringDecoder.decodeThreeChars("", (char) (ValueBytes.BValue() ^ 0xba093ec7), (char) (Brain.value() ^ 0x980404e2), (char) (CharCodesBeta.value() ^ 0x4cdef9a7));
    }

    public void set(Object value) {
        ConnectionController.setReceiverState((ConnectionController) this.receiver, (AdvertiseOptions) value);
    }
}
