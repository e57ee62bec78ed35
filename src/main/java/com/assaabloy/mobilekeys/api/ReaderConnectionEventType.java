package com.assaabloy.mobilekeys.api;

/**
 * What a connection event tells: the connection opened, closed, or reported a status.
 */
public enum ReaderConnectionEventType {
    OPENED,
    CLOSED,
    INFO
}
