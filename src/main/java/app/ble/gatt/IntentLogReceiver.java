package app.ble.gatt;

import android.content.Intent;

import i.b0.d.l_2;

import m.b.b_2;
import m.b.c_2;

public final class IntentLogReceiver implements ScanController {
   private final b_2 logger;
   private final String tag;

   public IntentLogReceiver() {
      b_2 log = c_2.i(IntentLogReceiver.class);
      l_2.b(log, StringDecoder.decodeTriple("", (char)(CharCodesDelta.code3() ^ 0xaa99550e), (char)(CharCodesBeta.code2() ^ 0x4cdef949), (char)(CharCodesDelta.code3() ^ 0xaa995515)));
      this.logger = log;
      this.tag = StringDecoder.decodePair("", (char)(CharCodesAlpha.code1() ^ 0xba093e08), (char)(CharCodesBeta.code2() ^ 0x4cdef9aa));
   }

   public final String getTag() {
      return this.tag;
   }

   @Override
   public void onReceive(String action, Intent intent) {
      l_2.f(action, StringDecoder.decodePair("", (char)(CharCodesAlpha.code1() ^ 0xba093e0d), (char)(CharCodesGamma.code0() ^ 0x980404c8)));
      l_2.f(intent, StringDecoder.decodePair("", (char)(CharCodesAlpha.code1() ^ 0xba093e62), (char)(CharCodesBeta.code2() ^ 0x4cdef9ab)));
   }

   @Override
   public void onMessage(String message) {
      l_2.f(message, StringDecoder.decodeTriple("", (char)(CharCodesGamma.code0() ^ 0x98040447), (char)(CharCodesAlpha.code1() ^ 0xba093e5a), (char)(CharCodesGamma.code0() ^ 0x980404cb)));
   }

   @Override
   public void onBroadcast(String action, Intent intent) {
      l_2.f(action, StringDecoder.decodePair("", (char)(CharCodesGamma.code0() ^ 0x9804047d), (char)(CharCodesAlpha.code1() ^ 0xba093eba)));
   }

   public final b_2 getLogger() {
      return this.logger;
   }
}
