package app.ble.gatt;

import i.b0.d.n_2;
import i.b0.d.v;
import i.g0.d_2;

public final class ReceiverPropertyRef2 extends n_2 {
   public ReceiverPropertyRef2(MobileKeysConnectionManager manager) {
      super(manager);
   }

   @Override
   public Object get() {
      return MobileKeysConnectionManager.getValue((MobileKeysConnectionManager)this.receiver);
   }

   @Override
   public String getName() {
      return StringDecoder.decodePair("", (char)(CharCodesGamma.code0() ^ 0x980404a4), (char)(CharCodesGamma.code0() ^ 0x980404cf));
   }

   @Override
   public d_2 getOwner() {
      return v.b(MobileKeysConnectionManager.class);
   }

   @Override
   public String getSignature() {
      return StringDecoder.decodeTriple("", (char)(CharCodesGamma.code0() ^ 0x9804042c), (char)(CharCodesBeta.code2() ^ 0x4cdef956), (char)(CharCodesGamma.code0() ^ 0x980404c9));
   }

   public void set(Object value) {
      MobileKeysConnectionManager.setValue((MobileKeysConnectionManager)this.receiver, (ConnectionController)value);
   }
}
