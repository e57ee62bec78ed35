/*
 * Listener that, when run, checks whether its map is non-empty and, if so, calls a no-argument
 * static method, found by reflection, and hands the Long it returns to the callback. The map
 * contents are never read; only their presence decides whether anything happens. Any failure,
 * including checked reflection exceptions, is rethrown unchanged without being declared.
 */
package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class MapLookupAction<T> implements Listener<Void> {
   private final Map<String, T> entries;
   private final Function1<Long, Unit> callback;

   /**
    * Both arguments must be non-null, or the Kotlin check throws at construction.
    */
   public MapLookupAction(Map<String, T> entries, Function1<? super Long, Unit> callback) {
      Intrinsics.checkParameterIsNotNull(entries, StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x98040432), (char)(CharCodesBeta.code() ^ 0x4cdef9a2)));
      Intrinsics.checkParameterIsNotNull(callback, StringDecoder.decodeTriple("", (char)(CharCodesDelta.code() ^ 0xaa995575), (char)(CharCodesAlpha.code() ^ 0xba093e18), (char)(CharCodesGamma.code() ^ 0x980404c8)));
      this.entries = entries;
      this.callback = (Function1<Long, Unit>) callback;
   }

   public final Function1<Long, Unit> getCallback() {
      return this.callback;
   }

   @Override
   public void execute(Void input) {
      try {
         // An empty map skips both the reflective call and the callback, so nothing is reported.
         if (!this.entries.isEmpty()) {
            Function1<Long, Unit> callback = this.callback;
            Method method = Class.forName(StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x98040404), (char)(CharCodesDelta.code() ^ 0xaa995513))).getMethod(StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x980404b8), (char)(CharCodesAlpha.code() ^ 0xba093eb9)));
            Object[] args = new Object[0];
            Object result;
            try {
               // The null receiver requires the looked-up method to be static.
               result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
               // Unwraps the reflection wrapper so the caller sees the target method's own
               // exception.
               throw e.getCause();
            }
            // The result must be a non-null Long. A null result fails on unboxing, and any other
            // type fails the cast.
            callback.invoke(((Long) result).longValue());
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final Map<String, T> getEntries() {
      return this.entries;
   }

   // Rethrows any throwable, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
