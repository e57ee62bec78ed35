/*
 * A network-side ConnectionEventSource that stamps every event it builds with a fixed connection
 * id. Status words are mapped to a ReaderConnectionInfoType and wrapped in a connection-info
 * event. Opened and closed events come straight from the companion factories of
 * NetworkConnectionEvent. Processing a report only closes it, and the event bus is stored and
 * handed back through getEventBus.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionEvent;
import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetworkConnectionEventSource implements ConnectionEventSource {
    private final String connectionId;
    private final EventBus eventBus;
    /**
     * An instance logger rather than a static one, exposed through getLog as the interface
     * requires.
     */
    private final Logger log = LoggerFactory.getLogger(NetworkConnectionEventSource.class);

    public NetworkConnectionEventSource(String connectionId, EventBus eventBus) {
        // Both arguments are checked for null before anything is stored, so a null argument makes
        // construction fail.
        Intrinsics.checkParameterIsNotNull(connectionId, StringDecoder.decodeA("", (char) (CharCodesBeta.CharCodesBeta() ^ 0x4cdef944), (char) (CharCodesGamma.CharCodesGamma() ^ 0x98040487), (char) (CharCodesBeta.CharCodesBeta() ^ 0x4cdef9a2)));
        Intrinsics.checkParameterIsNotNull(eventBus, StringDecoder.decodeB("", (char) (CharCodesGamma.CharCodesGamma() ^ 0x98040436), (char) (CharCodesDelta.CharCodesDelta() ^ 0xaa995514)));
        this.connectionId = connectionId;
        this.eventBus = eventBus;
    }

    @Override
    public NetworkConnectionEvent statusEvent(StatusWord statusWord) {
        Intrinsics.checkParameterIsNotNull(statusWord, StringDecoder.decodeB("", (char) (CharCodesDelta.CharCodesDelta() ^ 0xaa9955c5), (char) (CharCodesDelta.CharCodesDelta() ^ 0xaa995515)));
        NetworkConnectionEvent.Companion companion = NetworkConnectionEvent.Companion;
        String id = this.getConnectionId();
        ReaderConnectionInfoType infoType = ReaderConnectionInfoType.fromStatusWord(statusWord);
        // Fails if fromStatusWord yields no info type, so a null is never passed on to the
        // companion factory.
        Intrinsics.checkExpressionValueIsNotNull(infoType, StringDecoder.decodeA("", (char) (CharCodesGamma.CharCodesGamma() ^ 0x980404c6), (char) (CharCodesAlpha.CharCodesAlpha() ^ 0xba093e43), (char) (CharCodesDelta.CharCodesDelta() ^ 0xaa995513)));
        return companion.connectionInfo$mobilekeys_android_sdk_release(id, infoType);
    }

    @Override
    public NetworkConnectionEvent openedEvent() {
        return NetworkConnectionEvent.Companion.connectionOpened$mobilekeys_android_sdk_release(this.getConnectionId());
    }

    @Override
    public NetworkConnectionEvent closedEvent() {
        return NetworkConnectionEvent.Companion.connectionClosed$mobilekeys_android_sdk_release(this.getConnectionId());
    }

    @Override
    public Logger getLog() {
        return this.log;
    }

    @Override
    public String getConnectionId() {
        return this.connectionId;
    }

    @Override
    public void process(ReportDispatcher report) {
        Intrinsics.checkParameterIsNotNull(report, StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesAlpha() ^ 0xba093eb4), (char) (CharCodesDelta.CharCodesDelta() ^ 0xaa995514)));
        // Closing the report is all the processing this source does; nothing is read from it
        // first.
        report.close();
    }

    @Override
    public EventBus getEventBus() {
        return this.eventBus;
    }
}
