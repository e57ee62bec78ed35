package app.ble.gatt;

import android.os.AsyncTask;

import i.b0.c.a;
import i.b0.c.l_2;
import i.v;

import java.util.concurrent.Executor;

public final class AsyncTaskKt {
   public static final <T> AsyncTask<Void, Void, T> executeAsync(Executor executor, a<? extends T> action, l_2<? super Throwable, v> onError, l_2<? super T, v> onSuccess) {
      i.b0.d.l_2.f(executor, StringDecoder.decodeC("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ef1), (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ec4), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995513)));
      i.b0.d.l_2.f(action, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ef4), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef9a7)));
      i.b0.d.l_2.f(onError, StringDecoder.decodeC("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef907), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa9955cf), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995517)));
      i.b0.d.l_2.f(onSuccess, StringDecoder.decodeC("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef978), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa99552f), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995513)));
      AsyncTask<Void, Void, T> task = createAsyncTask(action, onError, onSuccess).executeOnExecutor(executor, new Void[0]);
      i.b0.d.l_2.b(task, StringDecoder.decodeC("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef921), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef918), (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eba)));
      return task;
   }

   public static final <T> AsyncTask<Void, Void, T> createAsyncTask(final a<? extends T> action, final l_2<? super Throwable, v> onError, final l_2<? super T, v> onSuccess) {
      i.b0.d.l_2.f(action, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e7a), (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eb9)));
      i.b0.d.l_2.f(onError, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e9b), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995511)));
      i.b0.d.l_2.f(onSuccess, StringDecoder.decodeC("", (char)(CharCodesBeta.charCodeBeta() ^ 0x980404e2), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef975), (char)(CharCodesBeta.charCodeBeta() ^ 0x980404c9)));

      // Runs the action in the background and keeps any failure for the main thread.
      final class ResultTask extends AsyncTask<Void, Void, T> {
         private Throwable error;

         @Override
         public T doInBackground(Void... params) {
            i.b0.d.l_2.f(params, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e29), (char)(CharCodesBeta.charCodeBeta() ^ 0x980404ca)));
            T result;
            try {
               result = action.invoke();
            } catch (Throwable e) {
               error = e;
               result = null;
            }
            return result;
         }

         @Override
         public void onPostExecute(T result) {
            // Falls back to onError when there is no result or onSuccess gave none.
            if (result == null || onSuccess.invoke(result) == null) {
               Throwable error = this.error;
               if (error == null) {
                  i.b0.d.l_2.t(StringDecoder.decodeB("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef916), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995512)));
                  throw null;
               }
               onError.invoke(error);
            }
         }
      }
      return new ResultTask();
   }

   public static final <T> AsyncTask<Void, Void, T> runAsync(a<? extends T> action, l_2<? super Throwable, v> onError, l_2<? super T, v> onSuccess) {
      i.b0.d.l_2.f(action, StringDecoder.decodeC("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebf), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995595), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef9a5)));
      i.b0.d.l_2.f(onError, StringDecoder.decodeC("", (char)(CharCodesBeta.charCodeBeta() ^ 0x980404d6), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa9955aa), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995512)));
      i.b0.d.l_2.f(onSuccess, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ef7), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef9a6)));
      Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
      i.b0.d.l_2.b(executor, StringDecoder.decodeB("", (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995560), (char)(CharCodesBeta.charCodeBeta() ^ 0x980404ca)));
      return executeAsync(executor, action, onError, onSuccess);
   }
}
