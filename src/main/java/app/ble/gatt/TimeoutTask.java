package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// An HCE session whose reader sent nothing more in time ends as if the reader had left.
public final class TimeoutTask extends Lambda<Unit> implements Function0<Unit> {
    private final BaseHceService session;

    public TimeoutTask(BaseHceService session) {
        super(0);
        this.session = session;
    }

    @Override
    public Unit invoke() {
        BaseHceService.accessHandleDeactivation(session);
        return Unit.INSTANCE;
    }
}
