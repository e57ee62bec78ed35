/*
 * A bound Kotlin mutable property reference on a MobileKeysConnectionManager. Get reads the
 * manager's connection controller through requireConnectionController, and set writes it through
 * setConnectionController. The name and signature strings are rebuilt by StringDecoder on every
 * call rather than stored.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverPropertyRef1 extends MutablePropertyReference0 {
   public ReceiverPropertyRef1(MobileKeysConnectionManager manager) {
      // The superclass keeps the manager as receiver, which get and set cast back.
      super(manager);
   }

   @Override
   public Object get() {
      return MobileKeysConnectionManager.requireConnectionController((MobileKeysConnectionManager)this.receiver);
   }

   @Override
   public String getName() {
      return StringDecoder.decodeTriple("", (char)(CharCodesGamma.code0() ^ 0x98040463), (char)(CharCodesAlpha.code1() ^ 0xba093e0f), (char)(CharCodesAlpha.code1() ^ 0xba093ebe));
   }

   @Override
   public KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(MobileKeysConnectionManager.class);
   }

   @Override
   public String getSignature() {
      return StringDecoder.decodePair("", (char)(CharCodesDelta.code3() ^ 0xaa99550b), (char)(CharCodesDelta.code3() ^ 0xaa99551c));
   }

   public void set(Object value) {
      // The cast throws ClassCastException for a value of any other type; null passes the cast
      // unchanged.
      MobileKeysConnectionManager.setConnectionController((MobileKeysConnectionManager)this.receiver, (ConnectionController)value);
   }
}
