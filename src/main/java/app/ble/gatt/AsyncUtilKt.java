package app.ble.gatt;

import kotlin.jvm.functions.Function0;

// Runs a block on a thread of its own, which does not keep the process alive.
public final class AsyncUtilKt {
    private AsyncUtilKt() {
    }

    public static Thread runAsync(Function0<?> block) {
        Thread thread = new Thread(block::invoke);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
