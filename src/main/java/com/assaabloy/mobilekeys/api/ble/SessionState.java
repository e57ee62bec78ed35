package com.assaabloy.mobilekeys.api.ble;

/**
 * The steps of a Bluetooth session with a reader.
 */
public enum SessionState {
    CLOSED,
    CONNECTING,
    CONNECTED,
    DISCOVERING,
    DISCOVERED,
    REQUESTING_MTU_UPDATE,
    MTU_UPDATED,
    REQUEST_CONNECTION_PRIORITY,
    SUBSCRIBING,
    SUBSCRIBED,
    UNSUBSCRIBED,
    TRANSMIT,
    RECEIVE,
    DISCONNECTING,
    DISCONNECTED,
    TIMEOUT;

    /** A connection dropped while it was being made is tried again. */
    public boolean canReconnect() {
        return this == CONNECTING;
    }

    /** The session is over. */
    public boolean isFinal() {
        return this == CLOSED || this == DISCONNECTED || this == TIMEOUT;
    }
}
