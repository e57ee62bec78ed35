/*
 * Implements TaskExecutor on top of an Android Handler, which must be assigned to the public
 * handler field before any call, since every method dereferences it. A volatile disposed flag, set
 * once by shutdown, makes each later call return false without touching the handler. Exceptions
 * from the handler are caught and turned into a false result, and runNow also logs them.
 */
package app.ble.gatt;

import android.os.Handler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract task executor backed by a Handler.
 * Tasks are ignored once the executor has been shut down, and handler failures are reported as false.
 */
public abstract class HandlerExecutor implements TaskExecutor {

    private static final String TAG = StringDecoder.decryptWithThreeKeys("",
            (char) (ThirdStringSeed.get() ^ 0x4cdef916),
            (char) (FourthStringSeed.get() ^ 0x98040413),
            (char) (FourthStringSeed.get() ^ 0x980404cb));
    private static final Logger LOG = LoggerFactory.getLogger(HandlerThreadExecutor.class);

    public Handler handler;
    public Handler getHandler() { return handler; }

    /**
     * Volatile so that a shutdown on one thread is seen by callers on other threads; nothing here
     * ever sets it back to false.
     */
    private volatile boolean disposed = false;

    @Override
    public boolean isDisposed() { return disposed; }

    @Override
    public boolean cancel(Runnable task) {
        if (disposed) return false;
        try {
            handler.removeCallbacks(task);
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    @Override
    public boolean replace(Runnable task) {
        // The non-short-circuit & means runNow is attempted even when cancel returned false; the
        // result is true only if both calls succeeded.
        return cancel(task) & runNow(task);
    }

    @Override
    public boolean replaceDelayed(Runnable task, long delayMillis) {
        // Removes any queued copy of the task first, then schedules it; for example, calling this
        // twice with 500 ms leaves a single pending run rather than two.
        return cancel(task) & postDelayed(task, delayMillis);
    }

    @Override
    public boolean replaceNow(Runnable task) {
        return cancel(task) & runNow(task);
    }

    @Override
    public boolean runNow(Runnable task) {
        if (disposed) return false;
        try {
            // On the looper's own thread the task runs synchronously before runNow returns; from
            // any other thread it is queued ahead of pending messages and runs later.
            if (isOnLooperThread()) {
                task.run(); // already on the handler's thread, run inline
            } else {
                if (!handler.postAtFrontOfQueue(task)) return false;
            }
        } catch (Exception e) {
            LOG.error(TAG, e);
            return false;
        }
        return true;
    }

    @Override
    public boolean post(Runnable task) {
        if (disposed) return false;
        try {
            if (!handler.post(task)) return false;
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    @Override
    public boolean postDelayed(Runnable task, long delay) {
        if (disposed) return false;
        try {
            if (!handler.postDelayed(task, delay)) return false;
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    @Override
    public boolean shutdown() {
        return shutdown(null);
    }

    @Override
    public boolean shutdown(Runnable onComplete) {
        if (disposed) return false;
        try {
            // The flag is set before clearing, so any call that reads it afterwards returns false;
            // removeCallbacksAndMessages(null) then drops every pending task and message of this
            // handler.
            disposed = true;
            handler.removeCallbacksAndMessages(null);
            if (onComplete != null) {
                // onComplete is posted after the queue is cleared, so it is not removed along with
                // the rest; the boolean that post returns is ignored.
                handler.post(onComplete);
            }
            onShutdown();
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    /** Called after shutdown; does nothing by default. */
    public void onShutdown() {
    }

    @Override
    public boolean isOnLooperThread() {
        // Compares the calling thread with the thread of the handler's Looper; runNow relies on
        // this to choose between running inline and queuing.
        return Thread.currentThread().equals(handler.getLooper().getThread());
    }

}
