package com.assaabloy.mobilekeys.api.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import app.ble.gatt.BleSessionHolder;
import app.ble.gatt.Command;
import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import io.flutter.host.LockReader;
import io.flutter.host.SdkExample;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.TypeCastException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/** The central role as the SDK example drives it, with the reader stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BleScanServiceTest {
    private ReaderConnectionController controller;
    private ServiceController<BleScanService> service;
    private int entriesBeforeScanning;

    @Before
    public void startScanning() {
        controller = SdkExample.startSdk(BluetoothMode.CENTRAL);
        entriesBeforeScanning = trackedEntries();
        service = SdkExample.startForegroundScanning(controller);
        SdkExample.await(() -> !scanner().getActiveScans().isEmpty());
    }

    @After
    public void stopScanning() {
        if (controller.isScanning()) {
            SdkExample.stopScanning(controller);
        }
    }

    private static ShadowBluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        return shadowOf(manager.getAdapter().getBluetoothLeScanner());
    }

    private static int trackedEntries() {
        return Collections.frequency(Command.getMixpanel((Command) BleSessionHolder.INSTANCE.getTracker()).getTrackedEvents(), "Entry");
    }

    private List<String> readersInRange() {
        List<String> addresses = new ArrayList<>();
        for (Reader reader : controller.listReaders()) {
            addresses.add(reader.address());
        }
        return addresses;
    }

    @Test
    public void foregroundScanningScansForTheLockServiceUntilStopped() {
        assertTrue(controller.isScanning());
        assertEquals("Scanning", shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        ScanConfiguration configuration = MobileKeysApi.getInstance().getReaderConnectionController().getScanConfiguration();
        assertEquals(configuration.lockServiceCodeUuids().get(SdkExample.LOCK_SERVICE_CODE).getServiceUuid(),
                scanner().getActiveScans().get(0).scanFilters().get(0).getServiceUuid().getUuid());

        SdkExample.stopScanning(controller);
        assertFalse(controller.isScanning());
        SdkExample.await(() -> scanner().getActiveScans().isEmpty());
        assertTrue(scanner().getActiveScans().isEmpty());
        // Each step of the service reached the SDK's statistics: requested, created, started, in the foreground, set up,
        // handled.
        assertEquals(entriesBeforeScanning + 6, trackedEntries());
    }

    @Test
    public void aStartRefusedForWantOfPermissionDoesNotKeepTheNextStartFromScanning() {
        SdkExample.stopScanning(controller);
        SdkExample.await(() -> scanner().getActiveScans().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        SdkExample.startForegroundScanning(controller);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner().getActiveScans().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        SdkExample.startForegroundScanning(controller);
        SdkExample.await(() -> !scanner().getActiveScans().isEmpty());
        assertFalse(scanner().getActiveScans().isEmpty());
    }

    @Test
    public void readersInRangeAreListedNearestFirstUntilTheyAreNoLongerSeen() {
        LockReader near = new LockReader("00:11:22:33:44:01", -60, 1, null);
        LockReader far = new LockReader("00:11:22:33:44:02", -80, 1, null);
        far.advertise();
        near.advertise();
        SdkExample.await(() -> controller.countReaders() == 2);
        assertEquals(List.of(near.address(), far.address()), readersInRange());

        // Five seconds unseen drop a reader; the near one keeps advertising.
        for (int second = 0; second < 7; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            near.advertise();
            SdkExample.await(() -> controller.countReaders() == 1);
        }
        SdkExample.await(() -> controller.countReaders() == 1);
        assertEquals(List.of(near.address()), readersInRange());
    }

    @Test
    public void openingAReaderStopsAtTheGattClientsHiddenDescriptorUuid() {
        new LockReader("00:11:22:33:44:01", -60, 1, null).advertise();
        SdkExample.await(() -> controller.countReaders() == 1);
        controller.openReader(controller.listReaders().get(0), OpeningType.PROXIMITY);
        SdkExample.await(() -> SdkExample.crash() != null);
        Throwable crash = SdkExample.crash();
        assertTrue(String.valueOf(crash), crash instanceof ExceptionInInitializerError);
        assertTrue(crash.getCause().getMessage(), crash.getCause().getMessage().startsWith("Invalid UUID string"));
    }

    @Test
    public void backgroundScanningIsRefusedUnlessAllowedAndThenStopsAtTheHiddenServiceName() {
        assertThrows(ServiceNotInForegroundException.class, controller::startScanning);
        MobileKeysApi.getInstance().initialize(RuntimeEnvironment.getApplication(), new ApiConfiguration.Builder().build(),
                new ScanConfiguration.Builder(new OpeningTrigger[0], SdkExample.LOCK_SERVICE_CODE).setAllowBackgroundScanning(true).build());
        // Whether the app runs in the foreground is asked of a system service under a hidden name: none answers.
        assertThrows(TypeCastException.class, MobileKeysApi.getInstance().getReaderConnectionController()::startScanning);
    }
}
