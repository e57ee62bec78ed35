package app.ble.gatt;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

// Sets the peripheral role up on the SDK's thread: its context and configuration, the session statistics, the link
// readers connect over, its channel (GATT server and advertising, started by a restart or by Bluetooth turning on),
// and the Bluetooth state that it follows.
public final class StartScanTask implements Runnable {
    private final ConnectionController controller;
    private final Context context;
    private final ScanConfiguration configuration;

    public StartScanTask(ConnectionController controller, Context context, ScanConfiguration configuration) {
        this.controller = controller;
        this.context = context;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        ConnectionController.access$setContext$p(controller, context);
        ConnectionController.access$setScanConfiguration$p(controller, configuration);
        ConnectionController.access$setDispatcher$p(controller,
                new ReportDispatcher(ConnectionController.access$getMobileKeysImplOrNull(controller).getStatisticsRecorder()));
        ConnectionController.access$setReaderLink$p(controller, new ReaderLink(ReaderTransport.BLE_PERIPHERAL));
        HandlerThreadExecutor executor = ConnectionController.access$getTaskRunner$p(controller);
        ServiceConfig service = new ServiceConfig(configuration.lockServiceCode());
        BleChannel channel = new BleChannel(SdkCompat.create(context, executor, service, new ConfigHolder(configuration), controller),
                new BleGattServerSession(executor, context, controller, service));
        ConnectionController.access$setChannel$p(controller, channel);
        BluetoothStateChangeReceiver receiver = new BluetoothStateChangeReceiver(controller, context);
        receiver.register();
        ConnectionController.access$setBluetoothReceiver$p(controller, receiver);
        ConnectionController.access$setStartTime$p(controller, System.currentTimeMillis());
        ConnectionController.access$setStartPending$p(controller, false);
    }
}
