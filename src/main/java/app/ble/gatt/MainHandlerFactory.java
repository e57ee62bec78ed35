/*
 * A singleton Kotlin lambda that creates a new Handler each time it is invoked.
 */
package app.ble.gatt;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
    public static final MainHandlerFactory instance = new MainHandlerFactory();

    public MainHandlerFactory() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, or the constructor throws.
        return new Handler();
    }
}
