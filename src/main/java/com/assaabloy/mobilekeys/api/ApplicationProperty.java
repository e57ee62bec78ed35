package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;

/**
 * A property of the application that the endpoint reports to the credential server.
 */
public final class ApplicationProperty {
    private final EndpointApiProperty key;
    private final String value;

    public ApplicationProperty(EndpointApiProperty key, String value) {
        this.key = key;
        this.value = value;
    }

    public EndpointApiProperty getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
