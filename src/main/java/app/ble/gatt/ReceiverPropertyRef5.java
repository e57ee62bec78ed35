/*
 * A bound mutable property reference matching ReceiverPropertyRef1 in behaviour. Get reads a
 * MobileKeysConnectionManager's connection controller through requireConnectionController, and set
 * writes it through setConnectionController. Name and signature are distinct strings rebuilt by
 * StringDecoder each call, and the owner is the manager's class.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverPropertyRef5 extends MutablePropertyReference0 {
   public ReceiverPropertyRef5(MobileKeysConnectionManager manager) {
      // The manager is stored as receiver by the superclass.
      super(manager);
   }

   @Override
   public Object get() {
      return MobileKeysConnectionManager.requireConnectionController((MobileKeysConnectionManager)this.receiver);
   }

   @Override
   public String getName() {
      return StringDecoder.decodePair("", (char)(CharCodesDelta.code3() ^ 0xaa99559f), (char)(CharCodesGamma.code0() ^ 0x980404cb));
   }

   @Override
   public KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(MobileKeysConnectionManager.class);
   }

   @Override
   public String getSignature() {
      return StringDecoder.decodeTriple("", (char)(CharCodesDelta.code3() ^ 0xaa9955f8), (char)(CharCodesBeta.code2() ^ 0x4cdef902), (char)(CharCodesAlpha.code1() ^ 0xba093ebc));
   }

   public void set(Object value) {
      // A value that is not a ConnectionController throws ClassCastException here; null reaches
      // the setter.
      MobileKeysConnectionManager.setConnectionController((MobileKeysConnectionManager)this.receiver, (ConnectionController)value);
   }
}
