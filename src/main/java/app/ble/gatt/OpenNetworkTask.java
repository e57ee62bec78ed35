package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

// Opens a reader that a trigger chose: over the network where it can; a secondary opening goes no further.
public final class OpenNetworkTask implements Runnable {
    private final BleReaderManager manager;
    private final boolean secondary;
    private final Reader reader;
    private final OpeningType openingType;

    public OpenNetworkTask(BleReaderManager manager, boolean secondary, Reader reader, OpeningType openingType) {
        this.manager = manager;
        this.secondary = secondary;
        this.reader = reader;
        this.openingType = openingType;
    }

    @Override
    public void run() {
        if (!manager.openNetworkReaderIfAvailable(reader) && !secondary) {
            manager.handleTrigger(OpeningTriggerAction.openReader(reader, openingType));
        }
    }
}
