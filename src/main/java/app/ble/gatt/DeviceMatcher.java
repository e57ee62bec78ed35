/*
 * Decides whether the running Android device matches any of a set of rules by testing its
 * lowercased manufacturer, model and product strings. A static initializer reads these three Build
 * values once per class load, lowercasing each and substituting a shared default string when a
 * field is null. Each instance holds a set of three-argument predicates, and matches() passes the
 * cached values to them in the set's iteration order. The no-argument constructor routes through
 * the mask constructor, which supplies a single default rule when bit 0 of the mask is set.
 */
package app.ble.gatt;

import android.os.Build;

import kotlin.TypeCastException;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceMatcher {
   static {
      fallback = StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef9e4), (char)(CharCodesGamma.key() ^ 0x980404cf));
      companion = new Companion(null);
      // The default value assigned to any Build field that is null, so the three cached strings
      // are never null.
      String defaultValue = StringDecoder.decode("", (char)(CharCodesGamma.key() ^ 0x98040407), (char)(CharCodesDelta.key() ^ 0xaa995516));
      fallback = defaultValue;
      String manufacturerValue = Build.MANUFACTURER;
      if (manufacturerValue != null) {
         Intrinsics.checkExpressionValueIsNotNull(manufacturerValue, StringDecoder.decode("", (char)(CharCodesGamma.key() ^ 0x98040416), (char)(CharCodesAlpha.key() ^ 0xba093e60), (char)(CharCodesDelta.key() ^ 0xaa995517)));
         if (manufacturerValue == null) {
            throw new TypeCastException(StringDecoder.decode("", (char)(CharCodesAlpha.key() ^ 0xba093e57), (char)(CharCodesAlpha.key() ^ 0xba093eb1)));
         }

         // Lowercasing makes the device side case-insensitive, so rules must compare against
         // lowercase text to match.
         manufacturerValue = manufacturerValue.toLowerCase();
         Intrinsics.checkExpressionValueIsNotNull(manufacturerValue, StringDecoder.decode("", (char)(CharCodesGamma.key() ^ 0x980404a4), (char)(0xaa995516 ^ CharCodesDelta.key())));
      } else {
         manufacturerValue = defaultValue;
      }

      manufacturer = manufacturerValue;
      String productValue = Build.PRODUCT;
      if (productValue != null) {
         Intrinsics.checkExpressionValueIsNotNull(productValue, StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef9cc), (char)(CharCodesAlpha.key() ^ 0xba093e64), (char)(CharCodesGamma.key() ^ 0x980404c9)));
         if (productValue == null) {
            throw new TypeCastException(StringDecoder.decode("", (char)(CharCodesDelta.key() ^ 0xaa995534), (char)(CharCodesAlpha.key() ^ 0xba093e93), (char)(CharCodesGamma.key() ^ 0x980404cc)));
         }

         productValue = productValue.toLowerCase();
         Intrinsics.checkExpressionValueIsNotNull(productValue, StringDecoder.decode("", (char)(CharCodesAlpha.key() ^ 0xba093e52), (char)(CharCodesGamma.key() ^ 0x980404ce)));
      } else {
         productValue = defaultValue;
      }

      product = productValue;
      String modelValue = Build.MODEL;
      if (modelValue != null) {
         Intrinsics.checkExpressionValueIsNotNull(modelValue, StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef919), (char)(CharCodesAlpha.key() ^ 0xba093eb9)));
         if (modelValue == null) {
            throw new TypeCastException(StringDecoder.decode("", (char)(CharCodesDelta.key() ^ 0xaa995521), (char)(CharCodesBeta.key() ^ 0x4cdef9a3)));
         }

         modelValue = modelValue.toLowerCase();
         Intrinsics.checkExpressionValueIsNotNull(modelValue, StringDecoder.decode("", (char)(CharCodesAlpha.key() ^ 0xba093e56), (char)(CharCodesDelta.key() ^ 0xaa99554d), (char)(CharCodesGamma.key() ^ 0x980404c8)));
      } else {
         modelValue = defaultValue;
      }

      model = modelValue;
   }

   public DeviceMatcher() {
      // Passing mask 1 makes the mask constructor replace the null set with the default rule.
      this(null, 1, null);
   }

   public DeviceMatcher(Set<? extends Function3<? super String, ? super String, ? super String, Boolean>> rules) {
      Intrinsics.checkParameterIsNotNull(rules, StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef901), (char)(CharCodesDelta.key() ^ 0xaa995570), (char)(CharCodesGamma.key() ^ 0x980404ce)));
      // The caller's set reference is stored as given; the cast only widens the wildcard type, so
      // later changes to that set affect this matcher.
      this.rules = (Set<Function3<String, String, String, Boolean>>) (Set) rules;
      Logger logger = LoggerFactory.getLogger(DeviceMatcher.class);
      if (logger == null) {
         Intrinsics.throwNpe();
      }

      this.logger = logger;
   }

   /**
    * With mask 1 the set argument is ignored and the default rule is used; with mask 0 the set is
    * passed through as is, and a null one is then rejected by the null check in the rules
    * constructor.
    */
   public DeviceMatcher(Set set, int mask, DefaultConstructorMarker marker) {
      // Without explicit rules, a single default rule matches on manufacturer and product.
      this((mask & 1) != 0
            ? SetsKt.setOf((Function3<String, String, String, Boolean>) (deviceManufacturer, deviceModel, deviceProduct) ->
                  Intrinsics.areEqual(deviceManufacturer, StringDecoder.decode("", (char)(CharCodesGamma.key() ^ 0x9804043b), (char)(CharCodesGamma.key() ^ 0x980404c1)))
                        && Intrinsics.areEqual(deviceProduct, StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef9f5), (char)(CharCodesDelta.key() ^ 0xaa995515))))
            : set);
   }

   // MATCHED as soon as one rule accepts this device's manufacturer, model and product.
   public final RuleMatch.Result matches() {
      // An empty rule set skips the loop and yields NOT_MATCHED.
      Iterator<Function3<String, String, String, Boolean>> iterator = this.rules.iterator();
      while (iterator.hasNext()) {
         // Arguments go in manufacturer, model, product order, and the first rule that returns
         // true ends the loop, so later rules are not evaluated.
         if (iterator.next().invoke(manufacturer, model, product).booleanValue()) {
            return RuleMatch.Result.MATCHED;
         }
      }
      return RuleMatch.Result.NOT_MATCHED;
   }

   /**
    * Returns the same set instance the matcher iterates.
    */
   public final Set<Function3<String, String, String, Boolean>> getRules() {
      return this.rules;
   }

   private static String fallback;
   public static final Companion companion;
   /**
    * These three values are static, so every instance and every rule sees the same device strings
    * for the life of the class.
    */
   private static final String manufacturer;
   private static final String product;
   private static final String model;
   private final Set<Function3<String, String, String, Boolean>> rules;
   private final Logger logger;

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
