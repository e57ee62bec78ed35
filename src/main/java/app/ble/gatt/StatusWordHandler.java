/*
 * Wraps the channel's status reporting as a one-argument function: each StatusWord passed in is
 * turned into an event by the channel's event source, and that event is posted on the event bus
 * only when one is produced.
 */
package app.ble.gatt;

import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class StatusWordHandler extends Lambda<Unit> implements Function1<StatusWord, Unit> {
    public final ApduChannel channel;

    public StatusWordHandler(ApduChannel apduChannel) {
        // Arity 1 matches the single StatusWord argument taken by invoke.
        super(1);
        this.channel = apduChannel;
    }

    @Override
    public final Unit invoke(StatusWord statusWord) {
        Intrinsics.checkParameterIsNotNull(statusWord, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0xba093ed6), (char) (CharCodesAlpha.code() ^ 0x4cdef9a4)));
        Object event = ApduChannel.eventSourceOf(this.channel).statusEvent(statusWord);
        Unit result;
        // A null event means the event source has nothing to report for this status word, so
        // nothing is posted and null is returned instead of Unit.
        if (event != null) {
            ApduChannel.eventSourceOf(this.channel).getEventBus().post(event);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }
}
