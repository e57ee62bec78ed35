/*
 * A bound mutable property reference with the same get and set as ReceiverPropertyRef1, reading
 * and writing a MobileKeysConnectionManager's connection controller. Only the name and signature
 * strings differ, and StringDecoder rebuilds both on every call. The Kotlin owner is the manager's
 * class.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverPropertyRef2 extends MutablePropertyReference0 {
   public ReceiverPropertyRef2(MobileKeysConnectionManager manager) {
      // The manager becomes the receiver that get and set cast back.
      super(manager);
   }

   @Override
   public Object get() {
      return MobileKeysConnectionManager.requireConnectionController((MobileKeysConnectionManager)this.receiver);
   }

   @Override
   public String getName() {
      return StringDecoder.decodePair("", (char)(CharCodesGamma.code0() ^ 0x980404a4), (char)(CharCodesGamma.code0() ^ 0x980404cf));
   }

   @Override
   public KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(MobileKeysConnectionManager.class);
   }

   @Override
   public String getSignature() {
      return StringDecoder.decodeTriple("", (char)(CharCodesGamma.code0() ^ 0x9804042c), (char)(CharCodesBeta.code2() ^ 0x4cdef956), (char)(CharCodesGamma.code0() ^ 0x980404c9));
   }

   public void set(Object value) {
      // The cast rejects values that are not a ConnectionController; null goes through to the
      // setter.
      MobileKeysConnectionManager.setConnectionController((MobileKeysConnectionManager)this.receiver, (ConnectionController)value);
   }
}
