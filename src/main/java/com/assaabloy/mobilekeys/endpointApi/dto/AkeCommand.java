package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Setup command: Sets up the keys of the authenticated key exchange.
 */
public final class AkeCommand extends SetupCommand {
}
