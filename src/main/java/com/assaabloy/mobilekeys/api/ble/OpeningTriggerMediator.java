package com.assaabloy.mobilekeys.api.ble;

import java.util.Collections;
import java.util.List;

/**
 * The root opening trigger: stands over the configured opening triggers and reaches the scanner that runs.
 */
public final class OpeningTriggerMediator implements OpeningTrigger {
    private final OpeningTrigger[] openingTriggers;
    private volatile BleScanner scanner;

    OpeningTriggerMediator(OpeningTrigger[] openingTriggers) {
        this.openingTriggers = openingTriggers;
    }

    public void setScanner(BleScanner scanner) {
        this.scanner = scanner;
    }

    public List<Reader> listReaders() {
        BleScanner current = scanner;
        return current == null ? Collections.<Reader>emptyList() : current.listReaders();
    }

    public void openReader(Reader reader, OpeningType openingType) {
        BleScanner current = scanner;
        if (current != null) {
            current.open(reader, openingType);
        }
    }
}
