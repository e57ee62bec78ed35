package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.Reader;

import java.util.List;

// The scanner as the reader list sees it: start and stop, and the readers it keeps.
public interface ConnectionListener {
    boolean startScan();

    boolean stopScan();

    List<Reader> readers();

    List<Reader> fetchReaders();

    Reader findReader(ReaderSighting scanResult);
}
