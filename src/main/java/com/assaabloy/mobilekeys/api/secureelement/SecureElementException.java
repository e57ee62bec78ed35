package com.assaabloy.mobilekeys.api.secureelement;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * A command to the secure element failed with the given status word.
 */
public class SecureElementException extends RuntimeException {
    private final StatusWord statusWord;

    public SecureElementException(String message, StatusWord statusWord) {
        super(message);
        this.statusWord = statusWord;
    }
}
