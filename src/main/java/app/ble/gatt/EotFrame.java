package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;

import java.util.Arrays;

// The reader's end-of-transaction frame: a status byte (an OpeningStatus by its order), then the status payload.
public final class EotFrame {
    private final OpeningStatus status;
    private final byte[] data;

    public EotFrame(byte[] frame) {
        int code = frame.length > 0 ? frame[0] & 0xFF : -1;
        OpeningStatus[] statuses = OpeningStatus.values();
        this.status = code >= 0 && code < statuses.length ? statuses[code] : OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED;
        this.data = frame.length > 1 ? Arrays.copyOfRange(frame, 1, frame.length) : new byte[0];
    }

    public OpeningStatus getStatus() {
        return status;
    }

    public byte[] getData() {
        return data.clone();
    }
}
