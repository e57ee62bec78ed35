package com.assaabloy.mobilekeys.api.ble;

import java.util.List;

/**
 * The scanner that lists the readers in range and opens them while it scans.
 */
public interface BleScanner {
    List<Reader> listReaders();

    void open(Reader reader, OpeningType openingType);
}
