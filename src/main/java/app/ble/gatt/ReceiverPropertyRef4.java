package app.ble.gatt;

import i.b0.d.n_2;
import i.b0.d.v;
import i.g0.d_2;

public final class ReceiverPropertyRef4 extends n_2 {
   public ReceiverPropertyRef4(ConnectionController controller) {
      super(controller);
   }

   @Override
   public Object get() {
      return ConnectionController.getValue((ConnectionController)this.receiver);
   }

   @Override
   public String getName() {
      return StringDecoder.decodePair("", (char)(CharCodesAlpha.code1() ^ 0xba093e63), (char)(CharCodesBeta.code2() ^ 0x4cdef9a2));
   }

   @Override
   public d_2 getOwner() {
      return v.b(ConnectionController.class);
   }

   @Override
   public String getSignature() {
      return StringDecoder.decodePair("", (char)(CharCodesDelta.code3() ^ 0xaa99556e), (char)(CharCodesBeta.code2() ^ 0x4cdef9aa));
   }

   public void set(Object value) {
      ConnectionController.setValue((ConnectionController)this.receiver, (AdvertiseOptions)value);
   }
}
