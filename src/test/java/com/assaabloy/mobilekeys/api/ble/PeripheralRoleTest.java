package com.assaabloy.mobilekeys.api.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import io.flutter.host.DeviceAdvertiser;
import io.flutter.host.DeviceGattServer;
import io.flutter.host.LockReader;
import io.flutter.host.SdkExample;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The peripheral role: advertising, and a reader (the stand-in) connecting to the phone's GATT server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceGattServer.class, DeviceAdvertiser.class})
public class PeripheralRoleTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ReaderConnectionController controller;
    private UUID service;

    @Before
    public void listen() {
        DeviceAdvertiser.reset();
        DeviceGattServer.reset();
        new ReaderConnectionCallback(RuntimeEnvironment.getApplication()).registerReceiver(new ReaderConnectionListener() {
            @Override
            public void onReaderConnectionOpened(Reader reader, OpeningType type) {
                events.add("opened " + type);
            }

            @Override
            public void onReaderConnectionFailed(Reader reader, OpeningType type, OpeningStatus status) {
                events.add("failed " + status);
            }

            @Override
            public void onReaderConnectionClosed(Reader reader, OpeningResult result) {
                events.add("closed " + result.getOpeningStatus() + " " + result.getStatusPayload().length + " " + result.getOpeningType());
            }
        });
    }

    private void startAdvertising() {
        controller = SdkExample.startSdk(BluetoothMode.PERIPHERAL);
        service = controller.getScanConfiguration().lockServiceCodeUuids().get(SdkExample.LOCK_SERVICE_CODE).getServiceUuid();
        SdkExample.startForegroundScanning(controller);
        SdkExample.await(() -> LockReader.phoneAdvertises(service) && DeviceGattServer.last() != null);
    }

    @After
    public void stop() {
        if (controller != null && controller.isScanning()) {
            SdkExample.stopScanning(controller);
        }
    }

    private static void turnBluetoothOff() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        application.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
    }

    @Test
    public void advertisingRunsWithTheLockServiceUntilScanningStopsAndARefusedOneDoesNotRun() {
        startAdvertising();
        assertTrue(LockReader.phoneAdvertises(service));
        SdkExample.stopScanning(controller);
        SdkExample.await(() -> !LockReader.phoneAdvertises(service));
        assertFalse(LockReader.phoneAdvertises(service));

        DeviceAdvertiser.failWith(AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS);
        startAdvertising();
        assertFalse(LockReader.phoneAdvertises(service));
    }

    @Test
    public void aReaderSessionEndsWithTheReadersResultForTheListeners() {
        startAdvertising();
        LockReader reader = new LockReader("00:11:22:33:44:03", -50, 0, null);
        reader.connectToPhone();
        SdkExample.await(() -> !events.isEmpty());
        reader.sendCommand(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, 0x00});
        SdkExample.await(() -> !reader.answers().isEmpty());
        // With no keys, the Seos session does not open and the reader is told the applet is not found.
        assertArrayEquals(new byte[]{2, 0x6A, (byte) 0x82}, reader.answers().get(0));
        reader.endTransaction(OpeningStatus.SUCCESS, new byte[]{1, 2});
        SdkExample.await(() -> events.size() == 2);
        assertEquals(List.of("opened PROXIMITY_ENHANCED", "closed SUCCESS 2 PROXIMITY_ENHANCED"), events);
    }

    @Test
    public void aReaderSessionThatDoesNotEndTimesOut() {
        startAdvertising();
        new LockReader("00:11:22:33:44:03", -50, 0, null).connectToPhone();
        SdkExample.await(() -> !events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        SdkExample.await(() -> events.size() == 2);
        assertEquals(List.of("opened PROXIMITY_ENHANCED", "failed TIMED_OUT"), events);
    }

    @Test
    public void bluetoothTurningOffStopsTheAdvertising() {
        startAdvertising();
        turnBluetoothOff();
        SdkExample.await(() -> !LockReader.phoneAdvertises(service));
        assertFalse(LockReader.phoneAdvertises(service));
    }

    @Test
    public void inDualModeReadersLeavingStartTheAdvertisingAndBluetoothTurningOffRestartsItWithout() {
        controller = SdkExample.startSdk(BluetoothMode.DUAL);
        service = controller.getScanConfiguration().lockServiceCodeUuids().get(SdkExample.LOCK_SERVICE_CODE).getServiceUuid();
        SdkExample.startForegroundScanning(controller);
        LockReader reader = new LockReader("00:11:22:33:44:01", -60, 1, null);
        SdkExample.await(reader::advertise);
        SdkExample.await(() -> controller.countReaders() == 1);
        assertFalse(LockReader.phoneAdvertises(service));
        // The reader is no longer seen: once it is dropped, the phone advertises for readers to connect to it.
        SdkExample.await(() -> LockReader.phoneAdvertises(service));
        assertTrue(LockReader.phoneAdvertises(service));

        turnBluetoothOff();
        SdkExample.await(() -> !LockReader.phoneAdvertises(service));
        assertFalse(LockReader.phoneAdvertises(service));
    }
}
