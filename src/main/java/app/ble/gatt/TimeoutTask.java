package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// An HCE session whose reader sent nothing more in time ends as if the reader had left.
public final class TimeoutTask extends Lambda<Unit> implements Function0<Unit> {
    private final ReaderSession2 session;

    public TimeoutTask(ReaderSession2 session) {
        super(0);
        this.session = session;
    }

    @Override
    public Unit invoke() {
        ReaderSession2.accessHandleDeactivation(session);
        return Unit.INSTANCE;
    }
}
