package app.ble.gatt;

import i.b0.d.n_2;
import i.b0.d.v;
import i.g0.d_2;

public final class ReceiverPropertyRef1 extends n_2 {
   public ReceiverPropertyRef1(MobileKeysConnectionManager manager) {
      super(manager);
   }

   @Override
   public Object get() {
      return MobileKeysConnectionManager.getValue((MobileKeysConnectionManager)this.receiver);
   }

   @Override
   public String getName() {
      return StringDecoder.decodeTriple("", (char)(CharCodesGamma.code0() ^ 0x98040463), (char)(CharCodesAlpha.code1() ^ 0xba093e0f), (char)(CharCodesAlpha.code1() ^ 0xba093ebe));
   }

   @Override
   public d_2 getOwner() {
      return v.b(MobileKeysConnectionManager.class);
   }

   @Override
   public String getSignature() {
      return StringDecoder.decodePair("", (char)(CharCodesDelta.code3() ^ 0xaa99550b), (char)(CharCodesDelta.code3() ^ 0xaa99551c));
   }

   public void set(Object value) {
      MobileKeysConnectionManager.setValue((MobileKeysConnectionManager)this.receiver, (ConnectionController)value);
   }
}
