package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Setup command: Personalises the endpoint.
 */
public final class Personalize extends SetupCommand {
}
