package com.assaabloy.seos.access.domain;

/**
 * A BER-TLV tag, one byte or more.
 */
public final class SeosTag {
    private final int value;

    public SeosTag(int value) {
        this.value = value;
    }

    public byte[] toBytes() {
        int length = value > 0xFFFF ? 3 : value > 0xFF ? 2 : 1;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (value >> (8 * (length - 1 - i)));
        }
        return bytes;
    }
}
