package app.ble.gatt;

import i.b0.d.n_2;
import i.b0.d.v;
import i.g0.d_2;

public final class ReceiverPropertyRef5 extends n_2 {
   public ReceiverPropertyRef5(MobileKeysConnectionManager manager) {
      super(manager);
   }

   @Override
   public Object get() {
      return MobileKeysConnectionManager.getValue((MobileKeysConnectionManager)this.receiver);
   }

   @Override
   public String getName() {
      return StringDecoder.decodePair("", (char)(CharCodesDelta.code3() ^ 0xaa99559f), (char)(CharCodesGamma.code0() ^ 0x980404cb));
   }

   @Override
   public d_2 getOwner() {
      return v.b(MobileKeysConnectionManager.class);
   }

   @Override
   public String getSignature() {
      return StringDecoder.decodeTriple("", (char)(CharCodesDelta.code3() ^ 0xaa9955f8), (char)(CharCodesBeta.code2() ^ 0x4cdef902), (char)(CharCodesAlpha.code1() ^ 0xba093ebc));
   }

   public void set(Object value) {
      MobileKeysConnectionManager.setValue((MobileKeysConnectionManager)this.receiver, (ConnectionController)value);
   }
}
