package app.ble.gatt;

// The request that an APDU exchange answers: the payload of its end-of-transaction frame.
public interface ApduRequest {
    byte[] getEotPayload();
}
