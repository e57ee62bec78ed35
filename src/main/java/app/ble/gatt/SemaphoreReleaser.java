/*
 * Wraps a Semaphore as a zero-argument Kotlin function; each invoke releases one permit and
 * returns Unit.
 */
package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.Semaphore;

public final class SemaphoreReleaser extends Lambda implements Function0 {

    public final Semaphore semaphore;

    public SemaphoreReleaser(Semaphore semaphore) {
        // The arity passed to Lambda is zero, matching Function0.
        super(0);
        this.semaphore = semaphore;
    }

    @Override
    public Object invoke() {
        release();
        return Unit.INSTANCE;
    }

    public final void release() {
        this.semaphore.release();
    }
}
