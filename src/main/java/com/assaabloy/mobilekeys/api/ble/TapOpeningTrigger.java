package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import app.ble.gatt.Beacon;
import app.ble.gatt.ReaderScanResult;
import app.ble.gatt.ScanOutcome;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a reader when the phone is held close to it: its signal at least TAP_RSSI, and not again within a few
 * seconds of the last opening of that reader; a busy reader is tried again.
 */
public class TapOpeningTrigger implements OpeningTrigger {
    static final int TAP_RSSI = -50;
    private static final long REOPEN_DELAY = 3000L;

    private final Context context;
    private final Map<String, Long> lastOpenings = new HashMap<>();

    public TapOpeningTrigger(Context context) {
        this.context = context;
    }

    @Override
    public synchronized ReaderScanResult onScanReceived(Context context, Reader reader) {
        Beacon beacon = (Beacon) reader;
        Long last = lastOpenings.get(reader.address());
        if (beacon.getScanResult().getRssi() < TAP_RSSI || last != null && System.currentTimeMillis() - last < REOPEN_DELAY) {
            return ReaderScanResult.NONE;
        }
        lastOpenings.put(reader.address(), System.currentTimeMillis());
        return new ReaderScanResult(ScanOutcome.PRIMARY, OpeningTriggerAction.openReader(reader, OpeningType.PROXIMITY));
    }

    @Override
    public synchronized void sessionFinished(String readerAddress, OpeningStatus status, OpeningType openingType) {
        if (status == OpeningStatus.BUSY) {
            lastOpenings.remove(readerAddress);
        } else {
            lastOpenings.put(readerAddress, System.currentTimeMillis());
        }
    }
}
