package com.assaabloy.mobilekeys.api;

import android.content.Context;

import android.net.Uri;

import app.ble.gatt.MobileKeysImpl;
import app.ble.gatt.ReaderControllerImpl;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;
import com.assaabloy.mobilekeys.api.network.NetworkReaderController;

/**
 * Entry point of the SDK: one instance per process, initialised once with the application's configuration.
 */
public final class MobileKeysApi {
    private static final MobileKeysApi INSTANCE = new MobileKeysApi();

    private Context context;
    private ApiConfiguration apiConfiguration;
    private ScanConfiguration scanConfiguration;
    private MobileKeys mobileKeys;
    private ReaderConnectionController readerConnectionController;

    private MobileKeysApi() {
    }

    public static MobileKeysApi getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, ApiConfiguration apiConfiguration, ScanConfiguration scanConfiguration) {
        this.context = context.getApplicationContext();
        this.apiConfiguration = apiConfiguration;
        this.scanConfiguration = scanConfiguration;
        MobileKeysImpl keys = new MobileKeysImpl(this.context, apiConfiguration);
        keys.start();
        this.mobileKeys = keys;
        this.readerConnectionController = new ReaderControllerImpl(this.context, scanConfiguration, new NfcParameters(),
                new PendingNetworkReader(new NetworkParameters()));
    }

    public synchronized boolean isInitialized() {
        return mobileKeys != null;
    }

    public MobileKeys getMobileKeys() {
        return mobileKeys;
    }

    public ReaderConnectionController getReaderConnectionController() {
        return readerConnectionController;
    }

    /** Network openings wait for the network reader to join the build: until then they are refused. */
    private static final class PendingNetworkReader implements NetworkReaderController {
        private final NetworkParameters networkParameters;

        PendingNetworkReader(NetworkParameters networkParameters) {
            this.networkParameters = networkParameters;
        }

        @Override
        public NetworkParameters networkConfiguration() {
            return networkParameters;
        }

        @Override
        public void openNetworkReader(Uri uri) {
            throw new UnsupportedOperationException(uri.toString());
        }

        @Override
        public boolean openNetworkReaderSynchronous(Uri uri) {
            throw new UnsupportedOperationException(uri.toString());
        }
    }
}
