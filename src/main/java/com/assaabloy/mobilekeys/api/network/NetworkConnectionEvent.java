package com.assaabloy.mobilekeys.api.network;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

/**
 * An event of a network opening: the connection to the network reader opened, closed, or reported a status.
 */
public final class NetworkConnectionEvent {
    public static final Companion Companion = new Companion();

    private final String connectionId;
    private final Type type;
    private final ReaderConnectionInfoType info;

    private NetworkConnectionEvent(String connectionId, Type type, ReaderConnectionInfoType info) {
        this.connectionId = connectionId;
        this.type = type;
        this.info = info;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public Type getType() {
        return type;
    }

    public ReaderConnectionInfoType getInfo() {
        return info;
    }

    public enum Type {
        OPENED,
        CLOSED,
        INFO
    }

    public static final class Companion {
        private Companion() {
        }

        public NetworkConnectionEvent connectionOpened$mobilekeys_android_sdk_release(String connectionId) {
            return new NetworkConnectionEvent(connectionId, Type.OPENED, ReaderConnectionInfoType.INFO_NO_INFO);
        }

        public NetworkConnectionEvent connectionClosed$mobilekeys_android_sdk_release(String connectionId) {
            return new NetworkConnectionEvent(connectionId, Type.CLOSED, ReaderConnectionInfoType.INFO_NO_INFO);
        }

        public NetworkConnectionEvent connectionInfo$mobilekeys_android_sdk_release(String connectionId, ReaderConnectionInfoType info) {
            return new NetworkConnectionEvent(connectionId, Type.INFO, info);
        }
    }
}
