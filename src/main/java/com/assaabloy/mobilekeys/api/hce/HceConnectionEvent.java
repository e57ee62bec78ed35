package com.assaabloy.mobilekeys.api.hce;

import com.assaabloy.mobilekeys.api.ReaderConnectionEventType;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

/**
 * An event of an NFC (card emulation) session: opened, closed (with the reason the reader left), or a status.
 */
public final class HceConnectionEvent {
    private final Object source;
    private final ReaderConnectionEventType type;
    private final int reason;
    private final ReaderConnectionInfoType info;

    public HceConnectionEvent(Object source, ReaderConnectionEventType type, int reason, ReaderConnectionInfoType info) {
        this.source = source;
        this.type = type;
        this.reason = reason;
        this.info = info;
    }

    public ReaderConnectionEventType getType() {
        return type;
    }

    public int getReason() {
        return reason;
    }

    public ReaderConnectionInfoType getInfo() {
        return info;
    }
}
