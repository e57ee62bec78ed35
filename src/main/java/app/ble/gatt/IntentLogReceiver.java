/*
 * Implements ScanController with callbacks that only reject null arguments and otherwise do
 * nothing. It also holds an slf4j logger for this class and a tag string; both are set once in the
 * constructor and exposed through getters. The Kotlin Intrinsics checks throw as soon as a
 * required argument is null, so a bad call fails at the entry point instead of later.
 */
package app.ble.gatt;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IntentLogReceiver implements ScanController {
   private final Logger logger;
   private final String tag;

   public IntentLogReceiver() {
      Logger log = LoggerFactory.getLogger(IntentLogReceiver.class);
      // Construction fails if the logger factory returned null, so getLogger never returns null.
      Intrinsics.checkExpressionValueIsNotNull(log, StringDecoder.decodeTriple("", (char)(CharCodesDelta.code3() ^ 0xaa99550e), (char)(CharCodesBeta.code2() ^ 0x4cdef949), (char)(CharCodesDelta.code3() ^ 0xaa995515)));
      this.logger = log;
      // The tag is built once here and then only returned by getTag.
      this.tag = StringDecoder.decodePair("", (char)(CharCodesAlpha.code1() ^ 0xba093e08), (char)(CharCodesBeta.code2() ^ 0x4cdef9aa));
   }

   public final String getTag() {
      return this.tag;
   }

   @Override
   public void onStart(String action, Intent intent) {
      // Both action and intent must be non-null; with valid arguments the call has no further
      // effect.
      Intrinsics.checkParameterIsNotNull(action, StringDecoder.decodePair("", (char)(CharCodesAlpha.code1() ^ 0xba093e0d), (char)(CharCodesGamma.code0() ^ 0x980404c8)));
      Intrinsics.checkParameterIsNotNull(intent, StringDecoder.decodePair("", (char)(CharCodesAlpha.code1() ^ 0xba093e62), (char)(CharCodesBeta.code2() ^ 0x4cdef9ab)));
   }

   @Override
   public void onStop(String message) {
      // Only a null message is rejected; any other value is ignored.
      Intrinsics.checkParameterIsNotNull(message, StringDecoder.decodeTriple("", (char)(CharCodesGamma.code0() ^ 0x98040447), (char)(CharCodesAlpha.code1() ^ 0xba093e5a), (char)(CharCodesGamma.code0() ^ 0x980404cb)));
   }

   @Override
   public void dispatch(String action, Intent intent) {
      // Only action is checked here, so dispatch accepts a null intent while onStart rejects one.
      Intrinsics.checkParameterIsNotNull(action, StringDecoder.decodePair("", (char)(CharCodesGamma.code0() ^ 0x9804047d), (char)(CharCodesAlpha.code1() ^ 0xba093eba)));
   }

   public final Logger getLogger() {
      return this.logger;
   }
}
