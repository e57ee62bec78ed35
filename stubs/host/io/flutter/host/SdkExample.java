/*
 * The SDK example: the host's part for the SDK calls that the app does not make, run under Robolectric with the
 * reader stand-in (LockReader) and the device's GATT server and advertising stand-ins (DeviceGattServer,
 * DeviceAdvertiser). Central role: it starts the
 * SDK, starts foreground scanning (and, as the device does, the scan service), prints the readers in range as they are
 * seen and as the SDK lists them, opens one with an OpeningType and prints the events that reach a
 * ReaderConnectionListener and the OpeningResult, or the failure where the SDK stops, then stops scanning. Peripheral
 * role: it starts the SDK advertising, the reader connects, sends a command and ends the transaction, and the events,
 * the answer and the OpeningResult print. Then an NFC reader (HceReader) is tapped, and a network reader on this
 * machine (NetworkReaderServer) is opened; their answers and events print.
 */
package io.flutter.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import app.ble.gatt.EventBus;
import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleScanService;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ReaderVisibilityEvent;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger;
import com.assaabloy.mobilekeys.api.hce.HceService;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionEvent;
import com.assaabloy.mobilekeys.common.tools.HexUtils;
import com.assaabloy.seos.access.util.SeosConstants;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceGattServer.class, DeviceAdvertiser.class})
public class SdkExample {
    public static final int LOCK_SERVICE_CODE = 1;

    private static ServiceController<BleScanService> service;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(SdkExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        ReaderConnectionController controller = startSdk(BluetoothMode.CENTRAL);
        Application application = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        List<String> events = new ArrayList<>();
        EventBus.getInstance(application).register(event -> {
            ReaderVisibilityEvent visibility = (ReaderVisibilityEvent) event;
            seen.add(visibility.getReader().address());
            System.out.println("reader " + visibility.getKind() + ": " + visibility.getReader().address());
        }, ReaderVisibilityEvent.class);
        new ReaderConnectionCallback(application).registerReceiver(new ReaderConnectionListener() {
            @Override
            public void onReaderConnectionOpened(Reader reader, OpeningType type) {
                print("opened " + reader.address() + " " + type);
            }

            @Override
            public void onReaderConnectionFailed(Reader reader, OpeningType type, OpeningStatus status) {
                print("failed " + (reader == null ? null : reader.address()) + " " + type + " " + status);
            }

            @Override
            public void onReaderConnectionClosed(Reader reader, OpeningResult result) {
                print("closed " + reader.address() + " " + result.getOpeningStatus() + " "
                        + HexUtils.toHex(result.getStatusPayload()) + " " + result.getOpeningType());
            }

            private void print(String event) {
                events.add(event);
                System.out.println(event);
            }
        });

        startForegroundScanning(controller);
        System.out.println("scanning: " + controller.isScanning());
        LockReader near = new LockReader("00:11:22:33:44:01", -60, 1, null);
        LockReader far = new LockReader("00:11:22:33:44:02", -80, 1, null);
        await(() -> far.advertise() && near.advertise());
        await(() -> seen.size() == 2);
        for (Reader reader : controller.listReaders()) {
            System.out.println("in range: " + reader.address());
        }

        controller.openReader(controller.listReaders().get(0), OpeningType.PROXIMITY);
        await(() -> crash() != null);
        System.out.println("the opening stopped: " + crash() + ", caused by " + crash().getCause());

        stopScanning(controller);
        System.out.println("scanning: " + controller.isScanning());

        controller = startSdk(BluetoothMode.PERIPHERAL);
        startForegroundScanning(controller);
        UUID service = controller.getScanConfiguration().lockServiceCodeUuids().get(LOCK_SERVICE_CODE).getServiceUuid();
        await(() -> LockReader.phoneAdvertises(service));
        System.out.println("advertising " + service + ": " + LockReader.phoneAdvertises(service));
        LockReader reader = new LockReader("00:11:22:33:44:03", -50, 0, null);
        reader.connectToPhone();
        byte[] aid = SeosConstants.getSeosAppletAid();
        byte[] select = new byte[aid.length + 6];
        System.arraycopy(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, (byte) aid.length}, 0, select, 0, 5);
        System.arraycopy(aid, 0, select, 5, aid.length);
        reader.sendCommand(select);
        await(() -> !reader.answers().isEmpty());
        System.out.println("answer: " + HexUtils.toHex(reader.answers().get(0)));
        reader.endTransaction(OpeningStatus.SUCCESS, new byte[]{1});
        await(() -> events.stream().anyMatch(event -> event.startsWith("closed")));
        reader.disconnect();
        stopScanning(controller);
        await(() -> !LockReader.phoneAdvertises(service));
        System.out.println("advertising " + service + ": " + LockReader.phoneAdvertises(service));

        List<NetworkConnectionEvent.Type> network = new ArrayList<>();
        EventBus.getInstance(application).register(event -> {
            NetworkConnectionEvent networkEvent = (NetworkConnectionEvent) event;
            network.add(networkEvent.getType());
            System.out.println("network " + networkEvent.getType() + " " + networkEvent.getInfo());
        }, NetworkConnectionEvent.class);
        PackageManager packages = application.getPackageManager();
        ComponentName hce = new ComponentName(application, HceService.class);
        controller.disableHce();
        System.out.println("HCE service disabled: " + (packages.getComponentEnabledSetting(hce) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED));
        controller.enableHce();
        System.out.println("HCE service enabled: " + (packages.getComponentEnabledSetting(hce) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED));
        byte[] tapAnswer = new HceReader().send(select);
        System.out.println("NFC tap answer: " + (tapAnswer == null ? "none" : HexUtils.toHex(tapAnswer)));
        try {
            NetworkReaderServer networkReader = new NetworkReaderServer(List.of(select));
            controller.openNetworkReader(networkReader.uri());
            await(networkReader::isDone);
            System.out.println("network reader " + networkReader.uri() + " answer: " + HexUtils.toHex(networkReader.answers().get(0)));
        } catch (java.io.IOException e) {
            System.out.println("network reader stand-in: " + e);
        }
        await(() -> network.contains(NetworkConnectionEvent.Type.CLOSED));
    }

    /** The device: Bluetooth LE on and allowed, and the SDK initialised in the mode with a tap trigger for the lock service code. */
    public static ReaderConnectionController startSdk(BluetoothMode mode) {
        AndroidKeyStoreProvider.install();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        MobileKeysApi.getInstance().initialize(application, new ApiConfiguration.Builder().setApplicationId("SdkExample").build(),
                new ScanConfiguration.Builder(new OpeningTrigger[]{new TapOpeningTrigger(application)}, LOCK_SERVICE_CODE)
                        .setBluetoothMode(mode).build());
        return MobileKeysApi.getInstance().getReaderConnectionController();
    }

    /** Starts foreground scanning; the device then starts the scan service it asks for and lists it as running. */
    public static ServiceController<BleScanService> startForegroundScanning(ReaderConnectionController controller) {
        Application application = RuntimeEnvironment.getApplication();
        NotificationManager notifications = application.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("scan", "Scanning", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(application, "scan").setContentTitle("Scanning").build();
        controller.startForegroundScanning(notification);
        Intent intent = shadowOf(application).getNextStartedService();
        service = Robolectric.buildService(BleScanService.class, intent).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(application, BleScanService.class);
        shadowOf(application.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        return service;
    }

    /** Stops scanning; the device then stops the scan service that the SDK stops. */
    public static void stopScanning(ReaderConnectionController controller) {
        Application application = RuntimeEnvironment.getApplication();
        controller.stopScanning();
        if (shadowOf(application).getNextStoppedService() != null) {
            service.destroy();
            shadowOf(application.getSystemService(ActivityManager.class)).setServices(Collections.emptyList());
        }
    }

    /** What ended the SDK's thread, where an uncaught exception did, as the device reports a crashed thread. */
    public static Throwable crash() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && !looper.getThread().isAlive()) {
                AtomicReference<Throwable> error = ReflectionHelpers.getField(Shadow.extract(looper.getQueue()), "uncaughtExceptionRef");
                if (error.get() != null) {
                    return error.get();
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most; the SDK's own thread runs meanwhile. */
    public static void await(BooleanSupplier condition) {
        for (int waited = 0; !condition.getAsBoolean() && waited < 10000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
