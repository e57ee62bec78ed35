package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.SessionState;

// Reads the frames of a peripheral session; its listener follows the fragments, the end of the transaction and timeouts.
public final class FrameDecoder {
    private FrameDecoder() {
    }

    public interface Listener {
        void onSessionStateChanged(SessionState state);

        void onEotReceived(byte[] frame);

        void onEotTimeout(int fragmentCount);

        void onEotError();

        void onFragmentReceived(byte[] fragment);

        void onFragmentSending(byte[] fragment);

        void onTimeout(TimeoutEvent cause, long elapsed);
    }
}
