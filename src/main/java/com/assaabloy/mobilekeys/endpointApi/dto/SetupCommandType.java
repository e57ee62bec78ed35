package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * The kinds of setup command that the credential server sends.
 */
public enum SetupCommandType {
    PERSONALIZE,
    CDM,
    POLL,
    AKE
}
