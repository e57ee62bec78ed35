package com.assaabloy.mobilekeys.endpointApi.dto;

import com.assaabloy.mobilekeys.api.tsm.SetupAkeKey;

/**
 * Setup command: Sets up the keys of the authenticated key exchange.
 */
public final class AkeCommand extends SetupCommand implements SetupAkeKey {
    /** The command's JSON carries no fields that this code reads, so there is nothing in it to check. */
    @Override
    public void validate() {
    }
}
