package com.assaabloy.mobilekeys.api.ble;

import app.ble.gatt.EotFrame;
import app.ble.gatt.TimeoutEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What happened in one Bluetooth session with a reader, and how the opening ended.
 */
public final class BleSessionReport {
    private static final Logger LOG = LoggerFactory.getLogger(BleSessionReport.class);

    private final OpeningTriggerAction action;
    private OpeningStatus openingStatus;

    public BleSessionReport(OpeningTriggerAction action) {
        this.action = action;
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public void logEvent(String event) {
        LOG.debug("{}: {}", action == null ? "session" : action.getReaderAddress(), event);
    }

    public void onConnect(int retriesLeft) {
        logEvent("connected, retries left " + retriesLeft);
    }

    public void sendingFragment(byte[] fragment) {
        logEvent("sent " + fragment.length + " bytes");
    }

    public void fragmentReceived(byte[] fragment) {
        logEvent("received " + fragment.length + " bytes");
    }

    public void onEotReceived(EotFrame eot) {
        openingStatus = eot.getStatus();
        logEvent("end of transaction " + openingStatus);
    }

    public void onDisconnect(SessionState state) {
        logEvent("disconnected in " + state);
    }

    public void onTimeout(TimeoutEvent cause) {
        openingStatus = OpeningStatus.TIMED_OUT;
        logEvent("timed out: " + cause);
    }

    public void onClose(OpeningStatus status) {
        openingStatus = status;
        onClose();
    }

    public void onClose() {
        logEvent("closed");
    }

    public void close() {
        onClose();
    }
}
