/*
 * Provides a single reusable one-argument function that logs any Throwable it receives at error
 * level through StatisticsEventFilter's logger.
 */
package app.ble.gatt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class UnhandledErrorHandler extends Lambda implements Function1 {
    public static final UnhandledErrorHandler INSTANCE = new UnhandledErrorHandler();

    public UnhandledErrorHandler() {
        super(1);
    }

    @Override // Function1
    public Object invoke(Object o) {
        // A non-Throwable argument fails here with ClassCastException; on success Unit is
        // returned.
        handle((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void handle(Throwable error) {
        Intrinsics.checkParameterIsNotNull(error, StringDecoder.decodeAlt("", (char) (CharCodesDelta.keyFour() ^ 0xaa99558a), (char) (CharCodesBeta.keyOne() ^ 0x4cdef9aa)));
        // Passes the throwable itself as well, so its stack trace is logged with the message.
        StatisticsEventFilter.getLogger().error(error.toString(), error);
    }
}
