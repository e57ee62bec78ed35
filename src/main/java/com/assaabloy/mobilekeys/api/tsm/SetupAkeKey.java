package com.assaabloy.mobilekeys.api.tsm;

/**
 * Key material for the authenticated key exchange that endpoint setup hands to the SDK.
 */
public interface SetupAkeKey {
    void validate();
}
