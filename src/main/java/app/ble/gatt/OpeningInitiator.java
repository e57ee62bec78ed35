package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

// Opens a reader over the network where it can, else over Bluetooth; secondary openings only over the network.
public interface OpeningInitiator {
    void openNetwork(Reader reader, OpeningType openingType, boolean secondary);
}
