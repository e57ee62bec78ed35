package com.assaabloy.mobilekeys.api;

/**
 * How the application presents itself to the SDK and its credential server.
 */
public final class ApiConfiguration implements EventParameters {
    private final String applicationId;
    private final String applicationDescription;

    private ApiConfiguration(Builder builder) {
        this.applicationId = builder.applicationId;
        this.applicationDescription = builder.applicationDescription;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationDescription() {
        return applicationDescription;
    }

    /** The builder takes no custom event value, so statistics carry none. */
    @Override
    public Number customEventValue() {
        return null;
    }

    public static final class Builder {
        private String applicationId;
        private String applicationDescription;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApplicationDescription(String applicationDescription) {
            this.applicationDescription = applicationDescription;
            return this;
        }

        public ApiConfiguration build() {
            return new ApiConfiguration(this);
        }
    }
}
