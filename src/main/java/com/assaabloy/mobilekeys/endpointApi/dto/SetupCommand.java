package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * A setup command from the credential server, read from its JSON into the class of its type.
 */
public abstract class SetupCommand {
}
