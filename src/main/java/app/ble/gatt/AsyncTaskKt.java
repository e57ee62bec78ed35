/*
 * Runs a caller's action off the main thread through Android's AsyncTask and hands its outcome
 * back through one of two callbacks. createAsyncTask builds the task without starting it,
 * executeAsync starts it on a given executor, and runAsync picks the shared thread pool before
 * delegating to executeAsync. Inside the task, a throw from the action is caught on the worker
 * thread and kept in a field. onPostExecute later reads that field on the main thread to choose
 * between onSuccess and onError.
 */
package app.ble.gatt;

import android.os.AsyncTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class AsyncTaskKt {
   /**
    * Creates the task with createAsyncTask and starts it at once, so the returned task is already
    * running; an AsyncTask can be executed only once, so the caller cannot start it again.
    */
   public static final <T> AsyncTask<Void, Void, T> executeAsync(Executor executor, Function0<? extends T> action, Function1<? super Throwable, Unit> onError, Function1<? super T, Unit> onSuccess) {
      Intrinsics.checkParameterIsNotNull(executor, StringDecoder.decodeC("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ef1), (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ec4), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995513)));
      Intrinsics.checkParameterIsNotNull(action, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ef4), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef9a7)));
      Intrinsics.checkParameterIsNotNull(onError, StringDecoder.decodeC("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef907), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa9955cf), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995517)));
      Intrinsics.checkParameterIsNotNull(onSuccess, StringDecoder.decodeC("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef978), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa99552f), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995513)));
      // The empty Void array matches doInBackground's unused params. executeOnExecutor must be
      // called on the main thread, so callers of this method share that requirement.
      AsyncTask<Void, Void, T> task = AsyncTaskKt.<T>createAsyncTask(action, onError, onSuccess).executeOnExecutor(executor, new Void[0]);
      Intrinsics.checkExpressionValueIsNotNull(task, StringDecoder.decodeC("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef921), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef918), (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eba)));
      return task;
   }

   public static final <T> AsyncTask<Void, Void, T> createAsyncTask(final Function0<? extends T> action, final Function1<? super Throwable, Unit> onError, final Function1<? super T, Unit> onSuccess) {
      Intrinsics.checkParameterIsNotNull(action, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e7a), (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eb9)));
      Intrinsics.checkParameterIsNotNull(onError, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e9b), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995511)));
      Intrinsics.checkParameterIsNotNull(onSuccess, StringDecoder.decodeC("", (char)(CharCodesBeta.charCodeBeta() ^ 0x980404e2), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef975), (char)(CharCodesBeta.charCodeBeta() ^ 0x980404c9)));

      // Runs the action in the background and keeps any failure for the main thread.
      final class ResultTask extends AsyncTask<Void, Void, T> {
         /**
          * Set only when the action throws. It is written on the worker thread and read in
          * onPostExecute, relying on AsyncTask's ordering between the two phases.
          */
         private Throwable error;

         @Override
         public T doInBackground(Void... params) {
            Intrinsics.checkParameterIsNotNull(params, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e29), (char)(CharCodesBeta.charCodeBeta() ^ 0x980404ca)));
            T result;
            // Catching Throwable rather than just Exception means errors such as OutOfMemoryError
            // are also routed to onError instead of ending the worker.
            try {
               result = action.invoke();
            } catch (Throwable e) {
               error = e;
               // A null result is the signal onPostExecute uses to look for the stored error.
               result = null;
            }
            return result;
         }

         @Override
         public void onPostExecute(T result) {
            // Falls back to onError when there is no result or onSuccess gave none.
            if (result == null || onSuccess.invoke(result) == null) {
               // If the action returned null without throwing, error is still null here, and the
               // branch below throws instead of calling onError.
               Throwable error = this.error;
               if (error == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("", (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef916), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995512)));
                  throw null;
               }
               onError.invoke(error);
            }
         }
      }
      return new ResultTask();
   }

   public static final <T> AsyncTask<Void, Void, T> runAsync(Function0<? extends T> action, Function1<? super Throwable, Unit> onError, Function1<? super T, Unit> onSuccess) {
      Intrinsics.checkParameterIsNotNull(action, StringDecoder.decodeC("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebf), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995595), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef9a5)));
      Intrinsics.checkParameterIsNotNull(onError, StringDecoder.decodeC("", (char)(CharCodesBeta.charCodeBeta() ^ 0x980404d6), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa9955aa), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995512)));
      Intrinsics.checkParameterIsNotNull(onSuccess, StringDecoder.decodeB("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ef7), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef9a6)));
      // THREAD_POOL_EXECUTOR lets several of these tasks run in parallel, unlike AsyncTask's
      // default serial execution.
      Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
      Intrinsics.checkExpressionValueIsNotNull(executor, StringDecoder.decodeB("", (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995560), (char)(CharCodesBeta.charCodeBeta() ^ 0x980404ca)));
      return executeAsync(executor, action, onError, onSuccess);
   }
}
