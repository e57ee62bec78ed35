package app.ble.gatt;

import java.util.Arrays;

// A frame of the APDU exchange: its type byte, then its payload.
public final class ApduFrame {
    private final byte type;
    private byte[] payload = new byte[0];

    public ApduFrame(byte type) {
        this.type = type;
    }

    // The response frame to a frame read from the reader: of the same type.
    public static ApduFrame buildApduResponseFrame(byte[] frame) {
        ApduFrame response = new ApduFrame(frame.length > 0 ? frame[0] : 0);
        response.setPayload(frame.length > 1 ? Arrays.copyOfRange(frame, 1, frame.length) : new byte[0]);
        return response;
    }

    public byte getType() {
        return type;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload.clone();
    }
}
