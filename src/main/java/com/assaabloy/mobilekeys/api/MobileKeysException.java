package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * A failed MobileKeys operation.
 */
public class MobileKeysException extends Exception {
    private final MobileKeysApiErrorCode errorCode;

    public MobileKeysException(String message, Throwable cause) {
        this(message, MobileKeysApiErrorCode.INTERNAL_ERROR, cause, null);
    }

    /** statusWord: the reader's status word where an APDU exchange failed, else null; a subclass that reports it keeps it. */
    public MobileKeysException(String message, MobileKeysApiErrorCode errorCode, Throwable cause, StatusWord statusWord) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public MobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }
}
