package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Once the scan service's roles have stopped, shuts down the thread they ran on.
public final class DisconnectCallback extends Lambda<Unit> implements Function0<Unit> {
    private final BleKeyScanService service;

    public DisconnectCallback(BleKeyScanService service) {
        super(0);
        this.service = service;
    }

    @Override
    public Unit invoke() {
        BleKeyScanService.getExecutor(service).shutdown();
        return Unit.INSTANCE;
    }
}
