package app.ble.gatt;

import android.bluetooth.BluetoothGattService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Lets the opening of the GATT server go on once the service it added is in.
public final class ServiceAddCallback extends Lambda<Unit> implements Function2<Integer, BluetoothGattService, Unit> {
    private final java.util.concurrent.Semaphore semaphore;

    public ServiceAddCallback(java.util.concurrent.Semaphore semaphore) {
        super(2);
        this.semaphore = semaphore;
    }

    @Override
    public Unit invoke(Integer status, BluetoothGattService service) {
        semaphore.release();
        return Unit.INSTANCE;
    }
}
