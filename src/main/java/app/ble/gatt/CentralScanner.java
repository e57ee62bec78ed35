package app.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.ArrayList;
import java.util.List;

// The BLE scanner of the central role: the scans themselves are its subclass's; here the readers they see are kept
// (nearest first, stale ones dropped) and handed to the opening side, and the scan is sped up or slowed down as readers
// come into range or leave it.
public abstract class CentralScanner implements ScanSession, ConnectionListener {
    protected final Context context;
    protected final HandlerThreadExecutor executor;
    protected final ScanConfiguration config;
    private final ReaderProvider readerProvider;
    private final ReaderSessionCache cache;
    private boolean pending;
    private boolean busy;

    public CentralScanner(Context context, HandlerThreadExecutor executor, ReaderProvider readerProvider, ScanConfiguration config) {
        this.context = context;
        this.executor = executor;
        this.config = config;
        this.readerProvider = readerProvider;
        this.cache = readerProvider.createSession(config, executor, address -> new SignalFilter());
        this.cache.restartScanner();
    }

    public abstract boolean canScan();

    public abstract void onReset();

    public abstract void onReset2();

    public abstract void onActivate();

    public abstract void onSuspend();

    public abstract void onDisable();

    public abstract void onIdle();

    protected final BluetoothAdapter bluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager.getAdapter();
    }

    // Busy from a restart until the next one.
    public final boolean isBusy() {
        return busy;
    }

    @Override
    public boolean isReady() {
        BluetoothAdapter adapter = bluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public final void restartScan() {
        stopScan();
        busy = false;
        busy = startScan();
    }

    // A reader seen: into the list, then to the opening side.
    protected final void handleScanResult(ReaderSighting scanResult) {
        cache.addOrUpdate(scanResult);
        readerProvider.onReaderDiscovered(scanResult);
    }

    @Override
    public void onReadersInRange() {
        onActivate();
    }

    @Override
    public void stop() {
        onSuspend();
    }

    @Override
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public boolean isAvailable() {
        return pending;
    }

    @Override
    public List<Reader> readers() {
        return new ArrayList<Reader>(cache.getDevices());
    }

    @Override
    public List<Reader> fetchReaders() {
        return readers();
    }

    @Override
    public Reader findReader(ReaderSighting scanResult) {
        return cache.findByAddress(scanResult.getAddress());
    }
}
