package app.ble.gatt;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

// Sets up the central scan of a BleReaderManager on its thread: the BLE scanner with its reader list, the root
// opening trigger reaching this scanner, the session statistics and the GATT connection.
public final class CentralScanSetupTask implements Runnable {
    private final BleReaderManager manager;
    private final Context context;
    private final ScanConfiguration config;

    public CentralScanSetupTask(BleReaderManager manager, Context context, ScanConfiguration config) {
        this.manager = manager;
        this.context = context;
        this.config = config;
    }

    @Override
    public void run() {
        LeScanner scanner = new LeScanner(context, manager.dispatcher, manager, config);
        OpeningTriggerMediator mediator = config.getRootOpeningTrigger();
        mediator.setScanner(manager);
        BleGattConnection connection = new BleGattConnection(context, manager.dispatcher, config.lockServiceCodeUuids(), manager,
                config.getReaderConnectionParams());
        manager.setSession(new BleOpeningScanner.ScanParams(new DeviceMatcher(), context, scanner, mediator,
                new ReportDispatcher(manager.getStatisticsRecorder()), config, scanner, connection, false));
    }
}
