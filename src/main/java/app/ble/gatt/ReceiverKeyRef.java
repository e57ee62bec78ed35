package app.ble.gatt;

import i.b0.d.n_2;
import i.b0.d.v;
import i.g0.d_2;

public final class ReceiverKeyRef extends n_2 {
    public ReceiverKeyRef(MobileKeysConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public Object get() {
       return  MobileKeysConnectionManager.getKey((MobileKeysConnectionManager)this.receiver);
    }

    @Override
    public String getName() {
        return StringDecoder.decodeTwoChars("",(char)(ValueBytes.BValue()^0xba093e53),(char)(CharCodesBeta.value()^0x4cdef9a3));
    }

    @Override
    public d_2 getOwner() {
        return v.b(MobileKeysConnectionManager.class);
    }

    @Override
    public String getSignature() {
        return StringDecoder.decodeThreeChars("",(char)(CharCodesBeta.value()^0x4cdef97d),(char)(ValueBytes.BValue()^0xba093efb),(char)(Brain.value()^0x980404c8));
    }

    public void set(Object value) {
        MobileKeysConnectionManager.setKey((MobileKeysConnectionManager)this.receiver, (BleReaderManager)value);
    }
}
