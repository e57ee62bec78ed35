package com.assaabloy.mobilekeys.api;

/**
 * Options for an endpoint setup; the defaults are all that the callers ask for.
 */
public final class EndpointSetupConfiguration {
    private EndpointSetupConfiguration() {
    }

    public static final class Builder {
        public EndpointSetupConfiguration build() {
            return new EndpointSetupConfiguration();
        }
    }
}
