/*
 * Acts as an EventFilter that returns each record unchanged while holding an SLF4J logger for this
 * class. Whole iterables are handed to the interface's default implementation, which receives this
 * instance.
 */
package app.ble.gatt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggedTransformer implements EventFilter {
    private final Logger logger;

    public LoggedTransformer() {
        Logger created = LoggerFactory.getLogger(LoggedTransformer.class);
        // A null logger ends construction with a NullPointerException from Intrinsics.throwNpe;
        // the throw after it is never reached.
        if (created != null) {
            this.logger = created;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override // EventFilter
    public List<RecordBase> filterEvents(Iterable<? extends RecordBase> iterable) {
        Intrinsics.checkParameterIsNotNull(iterable, StringDecoder.decode("", (char) (CharCodesGamma.keyThree() ^ 0x980404e1), (char) (CharCodesGamma.keyThree() ^ 0x980404ed), (char) (CharCodesAlpha.keyTwo() ^ 0xba093eba)));
        // Delegates the whole iterable to EventFilter.DefaultImpls, passing this filter as the
        // first argument.
        return EventFilter.DefaultImpls.filterEvents(this, iterable);
    }

    @Override // EventFilter
    public RecordBase filterEvent(RecordBase command) {
        Intrinsics.checkParameterIsNotNull(command, StringDecoder.decodeAlt("", (char) (CharCodesGamma.keyThree() ^ 0x980404ef), (char) (CharCodesGamma.keyThree() ^ 0x980404cb)));
        String toString = StringDecoder.decode("", (char) (CharCodesBeta.keyOne() ^ 0x4cdef943), (char) (CharCodesDelta.keyFour() ^ 0xaa995573), (char) (CharCodesDelta.keyFour() ^ 0xaa995511)) + command.getKind() + command.toMap();
        // The command is returned exactly as given; nothing in this method changes it.
        return command;
    }

    public final Logger getLogger() {
        return this.logger;
    }
}
