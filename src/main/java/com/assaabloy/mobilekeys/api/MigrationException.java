package com.assaabloy.mobilekeys.api;

/**
 * A start-up migration that failed; the SDK does not start without it.
 */
public class MigrationException extends RuntimeException {
    public MigrationException(String message) {
        super(message);
    }

    public MigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
