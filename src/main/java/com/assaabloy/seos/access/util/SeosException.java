package com.assaabloy.seos.access.util;

/**
 * A failure in the Seos protocol: authentication, secure messaging or a reader's response.
 */
public class SeosException extends RuntimeException {
    public SeosException(String message) {
        super(message);
    }

    public SeosException(String message, Throwable cause) {
        super(message, cause);
    }
}
