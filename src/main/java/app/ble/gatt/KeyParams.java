package app.ble.gatt;

import android.os.Handler;

/**
 * Runs the SDK's scanning and opening tasks on its handler's thread.
 */
public class KeyParams extends HandlerExecutor {
    public KeyParams(Handler handler) {
        this.handler = handler;
    }
}
