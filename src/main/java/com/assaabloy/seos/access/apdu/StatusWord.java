package com.assaabloy.seos.access.apdu;

/**
 * The status word that ends an APDU response.
 */
public enum StatusWord {
    NO_ERROR(0x9000),
    FILE_NOT_FOUND(0x6A82),
    WRONG_LENGTH(0x6700),
    UNKNOWN(0x6F00);

    private final int code;

    StatusWord(int code) {
        this.code = code;
    }

    public byte[] toBytes() {
        return new byte[]{(byte) (code >> 8), (byte) code};
    }
}
