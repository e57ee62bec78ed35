package app.ble.gatt;

import i.b0.c.l_2;
import i.v;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class MapLookupAction<T> implements Listener<Void> {
   private final Map<String, T> entries;
   private final l_2<Long, v> callback;

   public MapLookupAction(Map<String, T> entries, l_2<? super Long, v> callback) {
      i.b0.d.l_2.f(entries, StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x98040432), (char)(CharCodesBeta.code() ^ 0x4cdef9a2)));
      i.b0.d.l_2.f(callback, StringDecoder.decodeTriple("", (char)(CharCodesDelta.code() ^ 0xaa995575), (char)(CharCodesAlpha.code() ^ 0xba093e18), (char)(CharCodesGamma.code() ^ 0x980404c8)));
      this.entries = entries;
      this.callback = (l_2<Long, v>) callback;
   }

   public final l_2<Long, v> getCallback() {
      return this.callback;
   }

   @Override
   public void execute(Void input) {
      try {
         if (!this.entries.isEmpty()) {
            l_2<Long, v> callback = this.callback;
            Method method = Class.forName(StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x98040404), (char)(CharCodesDelta.code() ^ 0xaa995513))).getMethod(StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x980404b8), (char)(CharCodesAlpha.code() ^ 0xba093eb9)));
            Object[] args = new Object[0];
            Object result;
            try {
               result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
               throw e.getCause();
            }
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
