package com.assaabloy.mobilekeys.api.ble;

import java.util.Arrays;

/**
 * The outcome a reader reports at the end of an opening, with the payload of its end-of-transaction frame.
 */
public final class OpeningResult {
    private final OpeningStatus openingStatus;
    private final byte[] statusPayload;
    private final OpeningType openingType;

    public OpeningResult(OpeningStatus openingStatus, byte[] statusPayload, OpeningType openingType) {
        this.openingStatus = openingStatus;
        this.statusPayload = statusPayload != null ? statusPayload : new byte[0];
        this.openingType = openingType;
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public byte[] getStatusPayload() {
        return statusPayload;
    }

    public OpeningType getOpeningType() {
        return openingType;
    }

    @Override
    public String toString() {
        return "OpeningResult(" + openingStatus + ", " + Arrays.toString(statusPayload) + ", " + openingType + ")";
    }
}
