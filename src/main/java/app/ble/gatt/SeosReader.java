package app.ble.gatt;

// Makes a fresh channel to the Seos applet for each session.
public interface SeosReader {
    boolean isReady();

    NfcReader createReader();
}
