package com.assaabloy.mobilekeys.api;

import android.content.Context;

import app.ble.gatt.EventBus;
import app.ble.gatt.MobileKeysImpl;
import app.ble.gatt.MobileKeysNetworkReader;
import app.ble.gatt.ReaderControllerImpl;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;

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
                new MobileKeysNetworkReader(new NetworkParameters(), EventBus.getInstance(this.context)));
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
}
