package com.assaabloy.mobilekeys.api;

/**
 * A failed MobileKeys operation.
 */
public class MobileKeysException extends Exception {
    public MobileKeysException(String message, Throwable cause) {
        super(message, cause);
    }
}
