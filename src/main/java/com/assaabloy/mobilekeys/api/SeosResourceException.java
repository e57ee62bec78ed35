package com.assaabloy.mobilekeys.api;

/**
 * The resource a reader is reached over failed.
 */
public class SeosResourceException extends RuntimeException {
    public SeosResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
