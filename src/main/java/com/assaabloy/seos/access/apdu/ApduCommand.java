package com.assaabloy.seos.access.apdu;

import java.util.Arrays;

/**
 * A command APDU: class, instruction, two parameters and the command data.
 */
public final class ApduCommand {
    private static final int INS_SELECT = 0xA4;
    private static final int P1_BY_NAME = 0x04;

    private final byte[] header;
    private final byte[] data;

    public ApduCommand(int cla, int ins, int p1, int p2, byte[] data) {
        this.header = new byte[]{(byte) cla, (byte) ins, (byte) p1, (byte) p2};
        this.data = data.clone();
    }

    /** Reads CLA INS P1 P2, then Lc and the data where there are any; a trailing Le is dropped. */
    public static ApduCommand parse(byte[] bytes) {
        if (bytes.length < 4) {
            throw new IllegalArgumentException("Command APDU shorter than its header: " + bytes.length);
        }
        byte[] data = new byte[0];
        if (bytes.length > 5) {
            int length = bytes[4] & 0xFF;
            if (5 + length > bytes.length) {
                throw new IllegalArgumentException("Command APDU shorter than its Lc: " + length);
            }
            data = Arrays.copyOfRange(bytes, 5, 5 + length);
        }
        return new ApduCommand(bytes[0], bytes[1], bytes[2], bytes[3], data);
    }

    public boolean isSelectAid() {
        return (header[1] & 0xFF) == INS_SELECT && (header[2] & 0xFF) == P1_BY_NAME;
    }

    public byte[] getData() {
        return data.clone();
    }

    /** CLA INS P1 P2, then Lc and the data where there are any. */
    public byte[] toBytes() {
        if (data.length == 0) {
            return header.clone();
        }
        byte[] bytes = java.util.Arrays.copyOf(header, header.length + 1 + data.length);
        bytes[4] = (byte) data.length;
        System.arraycopy(data, 0, bytes, 5, data.length);
        return bytes;
    }
}
