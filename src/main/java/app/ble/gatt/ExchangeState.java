package app.ble.gatt;

// The state of an APDU exchange: a frame acknowledged, or answered with the given frame.
public interface ExchangeState {
    void ack();

    void respond(byte[] frame);
}
