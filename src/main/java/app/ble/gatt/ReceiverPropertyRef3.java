/*
 * Another bound mutable property reference over a MobileKeysConnectionManager's connection
 * controller, with get going through requireConnectionController and set through
 * setConnectionController. Its name and signature come from StringDecoder on each call. It reports
 * the manager's Kotlin class as its owner.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverPropertyRef3 extends MutablePropertyReference0 {
   public ReceiverPropertyRef3(MobileKeysConnectionManager manager) {
      // The superclass holds the manager as receiver for later casts.
      super(manager);
   }

   @Override
   public Object get() {
      return MobileKeysConnectionManager.requireConnectionController((MobileKeysConnectionManager)this.receiver);
   }

   @Override
   public String getName() {
      return StringDecoder.decodePair("", (char)(CharCodesBeta.code2() ^ 0x4cdef92b), (char)(CharCodesBeta.code2() ^ 0x4cdef9a6));
   }

   @Override
   public KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(MobileKeysConnectionManager.class);
   }

   @Override
   public String getSignature() {
      return StringDecoder.decodeTriple("", (char)(CharCodesGamma.code0() ^ 0x98040440), (char)(CharCodesBeta.code2() ^ 0x4cdef970), (char)(CharCodesBeta.code2() ^ 0x4cdef9a5));
   }

   public void set(Object value) {
      // A value of another type fails the cast with ClassCastException before the setter runs.
      MobileKeysConnectionManager.setConnectionController((MobileKeysConnectionManager)this.receiver, (ConnectionController)value);
   }
}
