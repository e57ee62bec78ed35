package com.assaabloy.mobilekeys.api;

/**
 * Values that the application adds to the SDK's statistics events.
 */
public interface EventParameters {
    Number customEventValue();
}
