/*
 * Wraps a Semaphore as a zero-argument Kotlin function that releases one permit each time it is
 * invoked and returns Unit.
 */
package app.ble.gatt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.concurrent.Semaphore;

public final class SemaphoreReleaser2 extends Lambda<Unit> implements Function0<Unit> {
    public final Semaphore semaphore;

    public SemaphoreReleaser2(Semaphore semaphore) {
        super(0);
        this.semaphore = semaphore;
    }

    @Override
    public Unit invoke() {
        this.releasePermit();
        return Unit.INSTANCE;
    }
    /**
     * Releases with no matching acquire check, so invoking twice adds two permits.
     */
    public final void releasePermit() {
        this.semaphore.release();
        return;
    }
}
