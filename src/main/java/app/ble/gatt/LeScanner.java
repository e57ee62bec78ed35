/*
 * Runs Android BLE scanning for readers. startScan builds one ScanFilter per configured service
 * UUID and ScanSettings from the configured mode, then registers a ScanListener. Each reported
 * ScanResult becomes a task posted to the shared executor; the task adds an RSSI correction from
 * the static threshold table, wraps the data in a ReaderSighting, passes it to handleScanResult
 * and delivers it. The mode callbacks set the paused flag before restarting, so the next start can
 * choose a lower-power mode, while reset and disable stop the registered callback.
 */
package app.ble.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LeScanner extends CentralScanner implements ModeChangeListener {

    @SuppressWarnings("all")
    private static final Logger LOG = LoggerFactory.getLogger(LeScanner.class);

    private static final TreeMap<Integer, Integer> RSSI_LEVELS;
    private static final Comparator<ScanResult> RSSI_COMPARATOR;
    public static final RssiTable RSSI_TABLE = new RssiTable();

    /**
     * Set by onActivate and onSuspend; read only when computing the scan mode for the next start.
     */
    private boolean paused;
    /**
     * Non-null from a successful start until stopScan reaches an LE scanner, and needed there to
     * stop the same registration.
     */
    private ScanCallback scanCallback;
    /**
     * Mode of the last successful start, compared in startScan to skip restarting an unchanged
     * scan.
     */
    private int lastScanMode;

    public LeScanner(Context context, HandlerThreadExecutor executor, ReaderProvider readerProvider, ScanConfiguration config) {
        super(context, executor, readerProvider, config);
    }

    /**
     * Static accessors that the inner listener and its tasks use to reach this scanner's executor,
     * comparator, table and logger.
     */
    public static final HandlerThreadExecutor executor(LeScanner scanner) {
        return scanner.executor;
    }

    public static final Comparator<ScanResult> rssiComparator() {
        return RSSI_COMPARATOR;
    }

    public static final TreeMap<Integer, Integer> rssiLevels() {
        return RSSI_LEVELS;
    }

    public static final Logger logger() {
        return LOG;
    }

    public static final void dispatch(LeScanner scanner, ReaderSighting scanResult) {
        scanner.handleScanResult(scanResult);
    }

    // Maps the configured ScanMode to a ScanSettings scan mode value.
    private final int scanModeValue(boolean paused) {
        // Performance mode ignores paused; power mode gives balanced when active and low power
        // when paused.
        ScanMode mode = this.config.scanMode();
        if (mode != null) {
            switch (mode) {
                case OPTIMIZE_PERFORMANCE:
                    return ScanSettings.SCAN_MODE_LOW_LATENCY;
                case OPTIMIZE_POWER_CONSUMPTION:
                    return paused ? ScanSettings.SCAN_MODE_LOW_POWER : ScanSettings.SCAN_MODE_BALANCED;
                default:
                    break;
            }
        }
        // A null or other mode ends here; startScan catches the exception and returns false.
        throw new UnsupportedOperationException(StringCodec.decode("", (char) (CharCodesBeta.charC() ^ 0x4cdef979), (char) (CharCodesGamma.charB() ^ 0x980404c5), (char) (CharCodesGamma.charB() ^ 0x980404cf)));
    }

    private final BluetoothLeScanner leScanner() {
        BluetoothAdapter adapter = this.bluetoothAdapter();
        return adapter.getBluetoothLeScanner();
    }

    @Override
    public boolean startScan() {
        try {
            // Computed before the busy check, so a pause or resume that changes the mode lets a
            // running scan be started again.
            int mode = scanModeValue(this.paused);

            // If we're already scanning in the proper mode, do nothing.
            if (this.isBusy() && mode == this.lastScanMode)
                return false;

            // With no LE scanner, no scan starts and lastScanMode keeps its earlier value.
            BluetoothLeScanner scanner = this.leScanner();
            if (scanner == null) {
                return false;
            }
            Map<Integer, UuidPair> uuids = this.config.lockServiceCodeUuids();
            uuids.keySet();
            ScanFilter.Builder builder;
            // One builder serves all filters: each setServiceUuid replaces the previous UUID, so
            // every filter keeps the builder's other criteria and differs only in its service
            // UUID.
            if ((builder = this.config.scanFilterBuilder()) == null) {
                builder = new ScanFilter.Builder();
            }
            Collection<UuidPair> values = uuids.values();
            List<ScanFilter> scanFilterList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
            Iterator<UuidPair> pairs = values.iterator();

            while (pairs.hasNext()) {
                UuidPair pair = pairs.next();
                UUID serviceUuid = pair.getServiceUuid();
                ParcelUuid parcelUuid = new ParcelUuid(serviceUuid);
                ScanFilter filter = builder.setServiceUuid(parcelUuid).build();
                scanFilterList.add(filter);
            }

            ScanSettings settings;
            // Settings from the config take precedence over the computed mode, yet lastScanMode
            // still records the computed mode.
            if ((settings = this.config.scanSettings()) == null) {
                settings = this.buildSettings(mode).build();
            }

            this.scanCallback = new ScanListener();
            scanner.startScan(scanFilterList, settings, this.scanCallback);
            // Recorded only after the platform call returns, so a start that throws leaves the
            // previous mode in place.
            this.lastScanMode = mode;

            return true;
        } catch (SecurityException e) {
            LOG.error(e.getMessage(), e);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }

        return false;
    }

    @Override
    public boolean stopScan() {
        // Without a callback or an LE scanner nothing is stopped and the callback is kept, but
        // true is still returned.
        ScanCallback callback = this.scanCallback;
        if (callback != null) {
            BluetoothLeScanner scanner = this.leScanner();
            if (scanner != null) {
                scanner.stopScan(callback);
                this.scanCallback = null;
            }
        }

        return true;
    }

    @Override
    public boolean canScan() {
        return this.isReady() && !this.isBusy();
    }

    public ScanSettings.Builder buildSettings(int scanMode) {
        // A report delay of zero makes the platform report each result through onScanResult
        // instead of in batches.
        return new ScanSettings.Builder().setScanMode(scanMode).setReportDelay(0L);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onReset2() {
        this.stopScan();
    }

    @Override
    public void onActivate() {
        // Clearing paused before restartScan lets the next start use the balanced mode under power
        // optimisation.
        this.paused = false;
        this.restartScan();
    }

    @Override
    public void onSuspend() {
        // Setting paused first makes the restarted scan use the low-power mode under power
        // optimisation.
        this.paused = true;
        this.restartScan();
    }

    @Override
    public void onDisable() {
        this.stopScan();
    }

    @Override
    public void onIdle() {
    }

    public final int currentScanMode() {
        return this.lastScanMode;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    /**
     * Receives platform callbacks and moves all result handling onto the executor by posting one
     * task per result.
     */
    private final class ScanListener extends ScanCallback {

        @Override
        public void onScanFailed(int errorCode) {
            LeScanner.logger();
            // Every error code leads to a restart; the code itself is not examined.
            LeScanner.this.restartScan();
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            LeScanner.logger();
            results.size();
            // Sorts ascending by raw RSSI, so tasks for the weakest results are queued on the
            // executor first.
            Collections.sort(results, LeScanner.rssiComparator());

            Iterator<ScanResult> iterator = results.iterator();
            while (iterator.hasNext()) {
                final ScanResult result = iterator.next();

                Runnable task = new Runnable() {

                    @Override
                    public final void run() {
                        try {
                            BluetoothDevice device = result.getDevice();
                            String address = device.getAddress();
                            // Example: a raw -50 finds threshold -52 with correction 7, giving an
                            // adjusted -43.
                            int adjustedRssi = result.getRssi() + LeScanner.RSSI_TABLE.lookupLevel(result.getRssi());
                            ScanRecord scanRecord = result.getScanRecord();

                            // The nanosecond timestamp is cut to milliseconds, e.g. 5,000,000,000
                            // ns becomes 5000.
                            ReaderSighting scanResult = ReaderSighting.create(address, adjustedRssi, scanRecord.getBytes(), result.getTimestampNanos() / 1000000L);
                            LeScanner.dispatch(LeScanner.this, scanResult);
                            // Delivery follows dispatch, so handleScanResult sees the sighting
                            // before it is delivered.
                            scanResult.deliver();
                        } catch (SecurityException e) {
                            LeScanner.logger();
                            e.getMessage();
                        }
                    }

                };
                LeScanner.executor(LeScanner.this).post(task);
            }
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    try {
                        BluetoothDevice device = result.getDevice();
                        // Same correction as the batch path: a raw -60 finds threshold -61 with
                        // correction 4, giving -56.
                        int level = LeScanner.RSSI_TABLE.lookupLevel(result.getRssi());
                        String address = device.getAddress();
                        int adjustedRssi = result.getRssi() + level;
                        ScanRecord scanRecord = result.getScanRecord();
                        ReaderSighting scanResult = ReaderSighting.create(address, adjustedRssi, scanRecord.getBytes(), result.getTimestampNanos() / 1000000L);
                        LeScanner.dispatch(LeScanner.this, scanResult);
                        scanResult.deliver();
                    } catch (SecurityException e) {
                        LeScanner.logger();
                        e.getMessage();
                    }
                }
            };
            // Posting keeps the platform callback short and serialises result handling with the
            // scanner's other work on the executor.
            LeScanner.executor(LeScanner.this).post(task);
        }
    }

    public static final class RssiTable {
        private RssiTable() {
        }

        // Correction for the highest threshold strictly below the given RSSI.
        public final int lookupLevel(int rssi) {
            // lowerEntry takes the greatest key strictly below rssi: -43 maps via -46 to 9, -69
            // via -70 to 1, and -70 or weaker reaches the Integer.MIN_VALUE entry and gets 0.
            Map.Entry<Integer, Integer> level = rssiLevels().lowerEntry(rssi);
            return level.getValue();
        }
    }

    public static final class RssiComparator<T> implements Comparator<ScanResult> {

        public static final RssiComparator<?> INSTANCE = new RssiComparator<>();

        @Override
        public final int compare(ScanResult lhs, ScanResult rhs) {
            // Negative when lhs is weaker, which orders results from lowest to highest RSSI.
            return lhs.getRssi() - rhs.getRssi();
        }
    }

    // RSSI thresholds mapped to the correction added to a measured RSSI.
    static {
        // Keys step down by 3 dBm while the correction falls by 1 per step, so stronger signals
        // receive larger boosts, up to 10 above -46.
        TreeMap<Integer, Integer> map = new TreeMap<>();
        map.put(-43, 10);
        map.put(-46, 9);
        map.put(-49, 8);
        map.put(-52, 7);
        map.put(-55, 6);
        map.put(-58, 5);
        map.put(-61, 4);
        map.put(-64, 3);
        map.put(-67, 2);
        map.put(-70, 1);
        map.put(Integer.MIN_VALUE, 0);
        RSSI_LEVELS = map;
        RSSI_COMPARATOR = LeScanner.RssiComparator.INSTANCE;
    }
}
