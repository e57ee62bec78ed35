package app.ble.gatt;

// Sends the APDU handler's frames to the reader, under the command they answer.
public interface ResponseBuilder {
    void send(ApduFrame frame, int commandId);
}
