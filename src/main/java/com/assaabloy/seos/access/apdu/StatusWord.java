package com.assaabloy.seos.access.apdu;

/**
 * The status word that ends an APDU response.
 */
public enum StatusWord {
    NO_ERROR,
    FILE_NOT_FOUND,
    WRONG_LENGTH,
    UNKNOWN
}
