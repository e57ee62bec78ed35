package com.assaabloy.mobilekeys.api.network;

import android.app.Activity;

/**
 * Opens a network reader from an NFC tag, while network openings via NFC are enabled.
 */
public class NfcTagNetworkReaderActivity extends Activity {
    public static final Companion Companion = new Companion();

    private static volatile boolean enabled;

    public static final class Companion {
        private Companion() {
        }

        public void setEnabled(boolean enabled) {
            NfcTagNetworkReaderActivity.enabled = enabled;
        }
    }
}
