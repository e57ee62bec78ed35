package com.assaabloy.mobilekeys.api.ble;

/**
 * Scanning was asked for in the background while the configuration allows it only in the foreground.
 */
public class ServiceNotInForegroundException extends IllegalStateException {
    public ServiceNotInForegroundException(String message) {
        super(message);
    }
}
