package app.ble.gatt;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the SDK's scanning and opening tasks on its handler's thread.
 */
public class HandlerThreadExecutor extends HandlerExecutor {
    public HandlerThreadExecutor(Handler handler) {
        this.handler = handler;
    }

    // Starts a thread of the given name and runs the tasks on it.
    public static HandlerThreadExecutor startThread(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new HandlerThreadExecutor(new Handler(thread.getLooper()));
    }

    public boolean isIdle() {
        return handler.getLooper().getQueue().isIdle();
    }

    @Override
    public void onShutdown() {
        handler.getLooper().quitSafely();
    }
}
