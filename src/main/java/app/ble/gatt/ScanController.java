package app.ble.gatt;

import android.content.Intent;

// Follows the scan service's life: each step's message, with the intent that started it where there is one.
public interface ScanController {
    void onStart(String message, Intent intent);

    void onStop(String message);

    void dispatch(String message, Intent intent);

    final class Companion {
        private Companion() {
        }

        // dispatch with the intent left out (bit 1 of the mask).
        public static void sendEvent(ScanController controller, String message, Intent intent, int mask, Object marker) {
            controller.dispatch(message, (mask & 2) != 0 ? null : intent);
        }
    }
}
