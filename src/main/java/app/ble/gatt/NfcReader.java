package app.ble.gatt;

import java.io.Closeable;

// A reader's channel to the keys: connect, then send command APDUs and get the responses.
public interface NfcReader extends Closeable {
    byte[] connect();

    byte[] transmit(byte[] commandData);

    boolean isOpen();

    int getMaxLength();

    String getName();
}
