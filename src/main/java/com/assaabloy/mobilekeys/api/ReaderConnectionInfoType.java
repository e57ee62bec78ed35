package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * What a reader's status word says of a connection: nothing more, the applet not found, a wrong length, or an error.
 */
public enum ReaderConnectionInfoType {
    INFO_NO_INFO,
    INFO_NOT_FOUND,
    INFO_WRONG_LENGTH,
    INFO_ERROR;

    public static ReaderConnectionInfoType fromStatusWord(StatusWord statusWord) {
        switch (statusWord) {
            case NO_ERROR:
                return INFO_NO_INFO;
            case FILE_NOT_FOUND:
                return INFO_NOT_FOUND;
            case WRONG_LENGTH:
                return INFO_WRONG_LENGTH;
            default:
                return INFO_ERROR;
        }
    }
}
