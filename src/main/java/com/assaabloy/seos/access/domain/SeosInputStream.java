package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

/**
 * Reads BER-TLV objects one after another from the given bytes.
 */
public final class SeosInputStream {
    private final byte[] bytes;
    private int position;

    public SeosInputStream(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** The next object, or null at the end of the bytes. */
    public SeosObject readObject() {
        if (position >= bytes.length) {
            return null;
        }
        int tag = next();
        if ((tag & 0x1F) == 0x1F) {
            int part;
            do {
                part = next();
                tag = (tag << 8) | part;
            } while ((part & 0x80) != 0);
        }
        int length = next();
        if (length > 0x80) {
            int count = length & 0x7F;
            length = 0;
            for (int i = 0; i < count; i++) {
                length = (length << 8) | next();
            }
        }
        if (position + length > bytes.length) {
            throw new SeosException("TLV value runs past the end: " + length);
        }
        byte[] value = Arrays.copyOfRange(bytes, position, position + length);
        position += length;
        return new SeosObject(new SeosTag(tag), value);
    }

    private int next() {
        if (position >= bytes.length) {
            throw new SeosException("TLV ends inside an object");
        }
        return bytes[position++] & 0xFF;
    }
}
