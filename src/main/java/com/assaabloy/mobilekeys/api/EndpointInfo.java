package com.assaabloy.mobilekeys.api;

/**
 * The endpoint as the credential server knows it: its id and the access token that it was set up with.
 */
public final class EndpointInfo {
    private final String endpointId;
    private final String accessToken;

    public EndpointInfo(String endpointId, String accessToken) {
        this.endpointId = endpointId;
        this.accessToken = accessToken;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Set up with the credential server: the endpoint has its id. */
    public boolean isPersonalized() {
        return endpointId != null;
    }
}
