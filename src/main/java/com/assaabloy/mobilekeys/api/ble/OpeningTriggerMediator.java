package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import app.ble.gatt.ReaderScanResult;
import app.ble.gatt.ScanOutcome;

import java.util.Collections;
import java.util.List;

/**
 * The root opening trigger: asks the configured opening triggers while scanning runs, and reaches the scanner.
 */
public final class OpeningTriggerMediator implements OpeningTrigger {
    private final OpeningTrigger[] openingTriggers;
    private volatile BleScanner scanner;
    private volatile boolean started;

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

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void readersInRange() {
    }

    public void noReadersInRange() {
    }

    /** The first trigger that acts on the reader decides; none while scanning is stopped. */
    public ReaderScanResult onScanReceivedInternal(Context context, Reader reader) {
        return started ? onScanReceived(context, reader) : ReaderScanResult.NONE;
    }

    @Override
    public ReaderScanResult onScanReceived(Context context, Reader reader) {
        for (OpeningTrigger trigger : openingTriggers) {
            ReaderScanResult result = trigger.onScanReceived(context, reader);
            if (result.getOutcome() != ScanOutcome.NONE) {
                return result;
            }
        }
        return ReaderScanResult.NONE;
    }

    @Override
    public void sessionFinished(String readerAddress, OpeningStatus status, OpeningType openingType) {
        for (OpeningTrigger trigger : openingTriggers) {
            trigger.sessionFinished(readerAddress, status, openingType);
        }
    }
}
