package app.ble.gatt;

import i.b0.d.n_2;
import i.b0.d.v;
import i.g0.d_2;

public final class ReceiverLinkRef extends n_2 {
    public ReceiverLinkRef(MobileKeysConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public Object get() {
       return  MobileKeysConnectionManager.getLink((MobileKeysConnectionManager)this.receiver);
    }

    @Override
    public String getName() {
        return StringDecoder.decodeThreeChars("",(char)(ValueBytes.BValue()^0xba093e31),(char)(ValueBytes.BValue()^0xba093ea0),(char)(CharCodesBeta.value()^0x4cdef9a1));
    }

    @Override
    public d_2 getOwner() {
        return v.b(MobileKeysConnectionManager.class);
    }

    @Override
    public String getSignature() {
        return StringDecoder.decodeTwoChars("",(char)(CharCodesDelta.value()^0xaa9955fe),(char)(ValueBytes.BValue()^0xba093ebb));
    }

    public void set(Object value) {
        MobileKeysConnectionManager.setLink((MobileKeysConnectionManager)this.receiver, (ConnectionController)value);
    }
}
