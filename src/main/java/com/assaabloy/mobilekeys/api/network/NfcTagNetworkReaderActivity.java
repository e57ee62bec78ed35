package com.assaabloy.mobilekeys.api.network;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.assaabloy.mobilekeys.api.MobileKeysApi;

/**
 * Opens the network reader that an NFC tag names (its URI in the tag), while network openings via NFC are enabled.
 */
public class NfcTagNetworkReaderActivity extends Activity {
    public static final Companion Companion = new Companion();

    private static volatile boolean enabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri reader = getIntent().getData();
        if (enabled && reader != null && MobileKeysApi.getInstance().isInitialized()) {
            MobileKeysApi.getInstance().getReaderConnectionController().openNetworkReader(reader.toString());
        }
        finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public void setEnabled(boolean enabled) {
            NfcTagNetworkReaderActivity.enabled = enabled;
        }
    }
}
