/*
 * A bound mutable property reference on a ConnectionController rather than a manager. Get and set
 * go through the controller's static reader-link accessors, so the referenced value is a
 * ReaderLink. The name and signature are rebuilt by StringDecoder on each call, and the owner is
 * the controller's Kotlin class.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverPropertyRef4 extends MutablePropertyReference0 {
   public ReceiverPropertyRef4(ConnectionController controller) {
      // The superclass keeps the controller as receiver, which get and set cast back.
      super(controller);
   }

   @Override
   public Object get() {
      return ConnectionController.access$getReaderLink$p((ConnectionController)this.receiver);
   }

   @Override
   public String getName() {
      return StringDecoder.decodePair("", (char)(CharCodesAlpha.code1() ^ 0xba093e63), (char)(CharCodesBeta.code2() ^ 0x4cdef9a2));
   }

   @Override
   public KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(ConnectionController.class);
   }

   @Override
   public String getSignature() {
      return StringDecoder.decodePair("", (char)(CharCodesDelta.code3() ^ 0xaa99556e), (char)(CharCodesBeta.code2() ^ 0x4cdef9aa));
   }

   public void set(Object value) {
      // The cast throws ClassCastException unless the value is a ReaderLink or null.
      ConnectionController.access$setReaderLink$p((ConnectionController)this.receiver, (ReaderLink)value);
   }
}
