package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

// Opens a reader: over the network where it can, else over Bluetooth.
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
        if (!manager.openNetworkReaderIfAvailable(reader)) {
            manager.handleTrigger(OpeningTriggerAction.openReader(reader, openingType));
        }
    }
}
