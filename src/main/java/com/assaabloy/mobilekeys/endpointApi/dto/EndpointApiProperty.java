package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Properties of the endpoint API's messages that are kept out of logs.
 */
public enum EndpointApiProperty {
    ACCESS_TOKEN,
    PUSH_ID
}
