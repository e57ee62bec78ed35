package app.ble.gatt;

import android.os.Build;

import i.b0.c.q;
import i.b0.d.g_2;
import i.b0.d.l_2;
import i.s;
import i.w.f0;

import java.util.Iterator;
import java.util.Set;

import m.b.b_2;
import m.b.c_2;

public final class DeviceMatcher {
   static {
      fallback = StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef9e4), (char)(CharCodesGamma.key() ^ 0x980404cf));
      companion = new Companion((g_2)null);
      String defaultValue = StringDecoder.decode("", (char)(CharCodesGamma.key() ^ 0x98040407), (char)(CharCodesDelta.key() ^ 0xaa995516));
      fallback = defaultValue;
      String manufacturerValue = Build.MANUFACTURER;
      if (manufacturerValue != null) {
         l_2.b(manufacturerValue, StringDecoder.decode("", (char)(CharCodesGamma.key() ^ 0x98040416), (char)(CharCodesAlpha.key() ^ 0xba093e60), (char)(CharCodesDelta.key() ^ 0xaa995517)));
         if (manufacturerValue == null) {
            throw new s(StringDecoder.decode("", (char)(CharCodesAlpha.key() ^ 0xba093e57), (char)(CharCodesAlpha.key() ^ 0xba093eb1)));
         }

         manufacturerValue = manufacturerValue.toLowerCase();
         l_2.b(manufacturerValue, StringDecoder.decode("", (char)(CharCodesGamma.key() ^ 0x980404a4), (char)(0xaa995516 ^ CharCodesDelta.key())));
      } else {
         manufacturerValue = defaultValue;
      }

      manufacturer = manufacturerValue;
      String productValue = Build.PRODUCT;
      if (productValue != null) {
         l_2.b(productValue, StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef9cc), (char)(CharCodesAlpha.key() ^ 0xba093e64), (char)(CharCodesGamma.key() ^ 0x980404c9)));
         if (productValue == null) {
            throw new s(StringDecoder.decode("", (char)(CharCodesDelta.key() ^ 0xaa995534), (char)(CharCodesAlpha.key() ^ 0xba093e93), (char)(CharCodesGamma.key() ^ 0x980404cc)));
         }

         productValue = productValue.toLowerCase();
         l_2.b(productValue, StringDecoder.decode("", (char)(CharCodesAlpha.key() ^ 0xba093e52), (char)(CharCodesGamma.key() ^ 0x980404ce)));
      } else {
         productValue = defaultValue;
      }

      product = productValue;
      String modelValue = Build.MODEL;
      if (modelValue != null) {
         l_2.b(modelValue, StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef919), (char)(CharCodesAlpha.key() ^ 0xba093eb9)));
         if (modelValue == null) {
            throw new s(StringDecoder.decode("", (char)(CharCodesDelta.key() ^ 0xaa995521), (char)(CharCodesBeta.key() ^ 0x4cdef9a3)));
         }

         modelValue = modelValue.toLowerCase();
         l_2.b(modelValue, StringDecoder.decode("", (char)(CharCodesAlpha.key() ^ 0xba093e56), (char)(CharCodesDelta.key() ^ 0xaa99554d), (char)(CharCodesGamma.key() ^ 0x980404c8)));
      } else {
         modelValue = defaultValue;
      }

      model = modelValue;
   }

   public DeviceMatcher() {
      this((Set)null, 1, (g_2)null);
   }

   public DeviceMatcher(Set<? extends q<? super String, ? super String, ? super String, Boolean>> rules) {
      l_2.f(rules, StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef901), (char)(CharCodesDelta.key() ^ 0xaa995570), (char)(CharCodesGamma.key() ^ 0x980404ce)));
      this.rules = (Set<q<String, String, String, Boolean>>) (Set) rules;
      b_2 var2 = c_2.i(DeviceMatcher.class);
      if (var2 == null) {
         l_2.n();
      }

      this.thisClass = var2;
   }

   public DeviceMatcher(Set set, int mask, g_2 marker) {
      // Without explicit rules, a single default rule matches on manufacturer and product.
      this((mask & 1) != 0
            ? f0.a((q<String, String, String, Boolean>) (deviceManufacturer, deviceModel, deviceProduct) ->
                  l_2.a(deviceManufacturer, StringDecoder.decode("", (char)(CharCodesGamma.key() ^ 0x9804043b), (char)(CharCodesGamma.key() ^ 0x980404c1)))
                        && l_2.a(deviceProduct, StringDecoder.decode("", (char)(CharCodesBeta.key() ^ 0x4cdef9f5), (char)(CharCodesDelta.key() ^ 0xaa995515))))
            : set);
   }

   // MATCHED as soon as one rule accepts this device's manufacturer, model and product.
   public final RuleMatch.Result matches() {
      Iterator<q<String, String, String, Boolean>> iterator = this.rules.iterator();
      while (iterator.hasNext()) {
         if (iterator.next().invoke(manufacturer, model, product).booleanValue()) {
            return RuleMatch.Result.MATCHED;
         }
      }
      return RuleMatch.Result.NOT_MATCHED;
   }

   public final Set<q<String, String, String, Boolean>> getRules() {
      return this.rules;
   }

   private static String fallback;
   public static final Companion companion;
   private static final String manufacturer;
   private static final String product;
   private static final String model;
   private final Set<q<String, String, String, Boolean>> rules;
   private final b_2 thisClass;

   public static final class Companion {
      private Companion() {
      }

      public Companion(g_2 marker) {
         this();
      }
   }
}
