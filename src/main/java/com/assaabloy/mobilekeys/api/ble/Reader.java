package com.assaabloy.mobilekeys.api.ble;

/**
 * A reader seen in range: its address and what its advertisement says it supports.
 */
public abstract class Reader {
    public abstract String address();

    public abstract boolean isNetworkSupported();

    public abstract String networkAddress();

    public abstract boolean isEnhancedTapSupported();

    public abstract boolean isNfcTapPreferred();
}
