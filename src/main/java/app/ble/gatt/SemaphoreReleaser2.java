package app.ble.gatt;

import i.b0.c.a;
import i.b0.d.m_2;
import i.v;

import java.util.concurrent.Semaphore;

public final class SemaphoreReleaser2 extends m_2 implements a<v> {
    public final Semaphore semaphore;

    public SemaphoreReleaser2(Semaphore semaphore) {
        super(0);
        this.semaphore = semaphore;
    }

    @Override
    public Object invoke() {
        this.releasePermit();
        return v.a;
    }
    public final void releasePermit() {
        this.semaphore.release();
        return;
    }
}
