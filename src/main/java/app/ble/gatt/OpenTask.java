package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

// Opens a reader: over the network where it can, else over Bluetooth (a primary opening).
public final class OpenTask implements Runnable {
    private final BleReaderManager manager;
    private final Reader reader;
    private final OpeningType openingType;

    public OpenTask(BleReaderManager manager, Reader reader, OpeningType openingType) {
        this.manager = manager;
        this.reader = reader;
        this.openingType = openingType;
    }

    @Override
    public void run() {
        new OpenNetworkTask(manager, false, reader, openingType).run();
    }
}
