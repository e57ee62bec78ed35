/*
 * Static factories for HCE connection events of type INFO, OPENED and CLOSED, each built around a
 * newly created BaseHceService. Only CLOSED carries an index given by the caller; INFO and OPENED
 * use -1. OPENED and CLOSED both carry INFO_NO_INFO.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ReaderConnectionEventType;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.hce.HceConnectionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class EventDispatcher {
    public static final HceConnectionEvent infoEvent(ReaderConnectionInfoType info) {
        // A null info fails here, before any event or service is created.
        Intrinsics.checkParameterIsNotNull(info, StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesAlpha() ^ 0xba093e53), (char) (CharCodesGamma.CharCodesGamma() ^ 0x980404d5), (char) (CharCodesGamma.CharCodesGamma() ^ 0x980404c8)));
        return new HceConnectionEvent(new BaseHceService(), ReaderConnectionEventType.INFO, -1, info);
    }

    public static final HceConnectionEvent openedEvent() {
        return new HceConnectionEvent(new BaseHceService(), ReaderConnectionEventType.OPENED, -1, ReaderConnectionInfoType.INFO_NO_INFO);
    }

    public static final HceConnectionEvent closedEvent(int index) {
        return new HceConnectionEvent(new BaseHceService(), ReaderConnectionEventType.CLOSED, index, ReaderConnectionInfoType.INFO_NO_INFO);
    }
}
