package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hands each record that passed the filters to the tracker.
 */
public final class SessionCallback extends Lambda<Unit> implements Function1<RecordBase, Unit> {
    private final Command command;

    public SessionCallback(Command command) {
        super(1);
        this.command = command;
    }

    @Override
    public Unit invoke(RecordBase record) {
        command.process(record);
        return Unit.INSTANCE;
    }
}
