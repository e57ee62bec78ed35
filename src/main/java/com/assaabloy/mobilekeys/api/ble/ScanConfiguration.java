package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import app.ble.gatt.ConnectionConfig;
import app.ble.gatt.ModeChangeListener;
import app.ble.gatt.UuidUtils;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.Collections;
import java.util.Map;

/**
 * How the SDK scans for readers: the opening triggers, the lock service code, sensitivity and scan mode.
 */
public final class ScanConfiguration implements app.ble.gatt.ScanSettings {
    private final OpeningTrigger[] openingTriggers;
    private final int lockServiceCode;
    private final RssiSensitivity rssiSensitivity;
    private final ScanMode scanMode;
    private final boolean connectingToReaderStopsScanning;
    private final boolean allowBackgroundScanning;
    private final BluetoothMode bluetoothMode;
    private final OpeningTriggerMediator rootOpeningTrigger;
    private volatile ModeChangeListener modeChangeListener;

    private ScanConfiguration(Builder builder) {
        this.openingTriggers = builder.openingTriggers;
        this.lockServiceCode = builder.lockServiceCode;
        this.rssiSensitivity = builder.rssiSensitivity;
        this.scanMode = builder.scanMode;
        this.connectingToReaderStopsScanning = builder.connectingToReaderStopsScanning;
        this.allowBackgroundScanning = builder.allowBackgroundScanning;
        this.bluetoothMode = builder.bluetoothMode;
        this.rootOpeningTrigger = new OpeningTriggerMediator(openingTriggers);
    }

    public OpeningTriggerMediator getRootOpeningTrigger() {
        return rootOpeningTrigger;
    }

    public boolean allowBackgroundScanning() {
        return allowBackgroundScanning;
    }

    public BluetoothMode bluetoothMode() {
        return bluetoothMode;
    }

    // Registers the listener that follows this configuration's Bluetooth mode.
    public void setModeChangeListener(ModeChangeListener listener) {
        this.modeChangeListener = listener;
    }

    // Clears the listener of the Bluetooth mode.
    public void clearModeChangeListener() {
        this.modeChangeListener = null;
    }

    public OpeningTrigger[] openingTriggers() {
        return openingTriggers.clone();
    }

    public int lockServiceCode() {
        return lockServiceCode;
    }

    // The reader's GATT service and frame characteristic for the lock service code: the code in the first field of
    // Bluetooth's base UUID, the characteristic one above it in the second.
    public Map<Integer, UuidPair> lockServiceCodeUuids() {
        return Collections.singletonMap(lockServiceCode, new UuidPair(
                UuidUtils.serviceFromId(UuidUtils.SERVICE_TEMPLATE, lockServiceCode),
                UuidUtils.characteristicFromId(UuidUtils.CHARACTERISTIC_TEMPLATE, lockServiceCode)));
    }

    // No scan filter or scan settings of the application's own: the scanner makes them.
    public ScanFilter.Builder scanFilterBuilder() {
        return null;
    }

    public ScanSettings scanSettings() {
        return null;
    }

    public ConnectionConfig getReaderConnectionParams() {
        return new ConnectionConfig(false, true, BluetoothGatt.CONNECTION_PRIORITY_HIGH);
    }

    // A reader unseen for five seconds is out of range; that is checked every second.
    @Override
    public long scanTimeout() {
        return 5000L;
    }

    @Override
    public long scanCleanupInterval() {
        return 1000L;
    }

    // A reader that advertises no vendor data is taken as inactive, with nothing more.
    @Override
    public String defaultAdvertisementVendorData() {
        return null;
    }

    @Override
    public RssiSensitivity rssiSensitivity() {
        return rssiSensitivity;
    }

    public ScanMode scanMode() {
        return scanMode;
    }

    public boolean connectingToReaderStopsScanning() {
        return connectingToReaderStopsScanning;
    }

    public static final class Builder {
        private final OpeningTrigger[] openingTriggers;
        private final int lockServiceCode;
        private RssiSensitivity rssiSensitivity = RssiSensitivity.NORMAL;
        private ScanMode scanMode = ScanMode.OPTIMIZE_POWER_CONSUMPTION;
        private boolean connectingToReaderStopsScanning;
        private boolean allowBackgroundScanning;
        private BluetoothMode bluetoothMode = BluetoothMode.CENTRAL;

        public Builder(OpeningTrigger[] openingTriggers, int lockServiceCode) {
            this.openingTriggers = openingTriggers.clone();
            this.lockServiceCode = lockServiceCode;
        }

        public Builder setRssiSensitivity(RssiSensitivity rssiSensitivity) {
            this.rssiSensitivity = rssiSensitivity;
            return this;
        }

        public Builder setScanMode(ScanMode scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Builder setConnectingToReaderStopsScanning(boolean connectingToReaderStopsScanning) {
            this.connectingToReaderStopsScanning = connectingToReaderStopsScanning;
            return this;
        }

        public Builder setAllowBackgroundScanning(boolean allowBackgroundScanning) {
            this.allowBackgroundScanning = allowBackgroundScanning;
            return this;
        }

        public Builder setBluetoothMode(BluetoothMode bluetoothMode) {
            this.bluetoothMode = bluetoothMode;
            return this;
        }

        public ScanConfiguration build() {
            return new ScanConfiguration(this);
        }
    }
}
