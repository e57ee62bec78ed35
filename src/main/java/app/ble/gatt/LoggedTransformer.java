package app.ble.gatt;

import i.b0.d.l_2;

import java.util.List;

import m.b.b_2;
import m.b.c_2;

public final class LoggedTransformer implements EventFilter {
    private final b_2 logger;

    public LoggedTransformer() {
        b_2 created = c_2.i(LoggedTransformer.class);
        if (created != null) {
            this.logger = created;
        } else {
            l_2.n();
            throw null;
        }
    }

    @Override // EventFilter
    public List<Command> transformAll(Iterable<? extends Command> iterable) {
        l_2.f(iterable, StringDecoder.decode("", (char) (CharCodesGamma.keyThree() ^ 0x980404e1), (char) (CharCodesGamma.keyThree() ^ 0x980404ed), (char) (CharCodesAlpha.keyTwo() ^ 0xba093eba)));
        return EventFilter.DefaultImpls.filterEvents(this, iterable);
    }

    @Override // EventFilter
    public Command transform(Command command) {
        l_2.f(command, StringDecoder.decodeAlt("", (char) (CharCodesGamma.keyThree() ^ 0x980404ef), (char) (CharCodesGamma.keyThree() ^ 0x980404cb)));
        String toString = StringDecoder.decode("", (char) (CharCodesBeta.keyOne() ^ 0x4cdef943), (char) (CharCodesDelta.keyFour() ^ 0xaa995573), (char) (CharCodesDelta.keyFour() ^ 0xaa995511)) + command.getHeader().getType() + command.getValue();
        return command;
    }

    public final b_2 getLogger() {
        return this.logger;
    }
}
