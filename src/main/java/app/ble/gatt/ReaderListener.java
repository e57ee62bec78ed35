package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.Reader;

import java.util.List;

// The readers that the central scan knows, for the peripheral role to look a connecting reader up in.
public interface ReaderListener {
    Reader findReader(String address);

    List<Reader> getReaders();
}
