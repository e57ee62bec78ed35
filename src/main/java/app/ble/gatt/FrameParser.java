package app.ble.gatt;

// Gives the APDU handler the frame that the reader sent last.
public interface FrameParser {
    byte[] readFrame();
}
