package com.assaabloy.seos.access.apdu;

import com.assaabloy.mobilekeys.common.tools.HexUtils;

import java.util.Arrays;

/**
 * A response APDU: the response data and the status word.
 */
public final class ApduResult {
    private final byte[] data;
    private final StatusWord status;

    public ApduResult(byte[] data, StatusWord status) {
        this.data = data.clone();
        this.status = status;
    }

    public StatusWord status() {
        return status;
    }

    public byte[] toBytes() {
        byte[] bytes = Arrays.copyOf(data, data.length + 2);
        System.arraycopy(status.toBytes(), 0, bytes, data.length, 2);
        return bytes;
    }

    public String toHexString() {
        return HexUtils.toHex(toBytes());
    }
}
