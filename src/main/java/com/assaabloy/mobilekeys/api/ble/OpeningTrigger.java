package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import app.ble.gatt.ReaderScanResult;

/**
 * Decides when a reader in range is opened; given to a ScanConfiguration.
 */
public interface OpeningTrigger {
    /** What to do with a reader that a scan saw. */
    ReaderScanResult onScanReceived(Context context, Reader reader);

    /** An opening of the reader at this address ended with this status. */
    void sessionFinished(String readerAddress, OpeningStatus status, OpeningType openingType);
}
