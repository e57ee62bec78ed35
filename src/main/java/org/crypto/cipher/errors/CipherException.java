package org.crypto.cipher.errors;

/**
 * A cipher that failed on the data that it was given.
 */
public class CipherException extends RuntimeException {
    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
