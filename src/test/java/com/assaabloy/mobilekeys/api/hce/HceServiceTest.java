package com.assaabloy.mobilekeys.api.hce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.cardemulation.HostApduService;
import android.os.BatteryManager;
import android.os.Looper;
import app.ble.gatt.DataStorage;
import app.ble.gatt.EventBus;
import app.ble.gatt.PreferenceHelper;
import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.network.NfcTagNetworkReaderActivity;
import io.flutter.host.HceReader;
import io.flutter.host.NetworkReaderServer;
import io.flutter.host.SdkExample;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NFC card emulation with the reader stand-in, and switching it and network openings via NFC on and off. */
@RunWith(RobolectricTestRunner.class)
public class HceServiceTest {
    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x02, 0x01, 0x02};

    private final List<String> events = new CopyOnWriteArrayList<>();
    private ReaderConnectionController controller;
    private Application application;

    @Before
    public void startSdk() {
        controller = SdkExample.startSdk(BluetoothMode.CENTRAL);
        application = RuntimeEnvironment.getApplication();
        EventBus.getInstance(application).register(event -> {
            HceConnectionEvent hce = (HceConnectionEvent) event;
            events.add(hce.getType() + " " + hce.getInfo());
        }, HceConnectionEvent.class);
    }

    // An endpoint set up with a key, on a charger: NFC openings are allowed.
    private void allowNfc() {
        new DataStorage(application, new ApiConfiguration.Builder().build()).completeSetup("token-1");
        PreferenceHelper.getHelper(application).edit().putStringSet("mobileKeys", Collections.singleton("key-1")).commit();
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
    }

    @Test
    public void withNoKeysTheServiceGivesNoAnswer() {
        assertNull(new HceReader().send(SELECT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void allowedTapsAreAnsweredThroughTheSeosSessionAndBackedOffAfterwards() {
        allowNfc();
        HceReader reader = new HceReader();
        // The keys' applet is in no secure element here: the session does not open and the answer says so.
        assertArrayEquals(new byte[]{0x6F, 0x00}, reader.send(SELECT));
        reader.leave(HostApduService.DEACTIVATION_LINK_LOSS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("OPENED INFO_NO_INFO", "INFO INFO_ERROR", "CLOSED INFO_NO_INFO"), events);

        assertNull("backed off", new HceReader().send(SELECT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertArrayEquals(new byte[]{0x6F, 0x00}, new HceReader().send(SELECT));
    }

    @Test
    public void hceAndNetworkOpeningsViaNfcAreSwitchedOnAndOff() throws Exception {
        PackageManager packages = application.getPackageManager();
        ComponentName hce = new ComponentName(application, HceService.class);
        controller.disableHce();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(hce));
        controller.enableHce();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(hce));

        NetworkReaderServer tag = new NetworkReaderServer(List.of(SELECT));
        Intent tapped = new Intent(application, NfcTagNetworkReaderActivity.class).setData(Uri.parse(tag.uri()));
        controller.disableNetworkOpeningsViaNfc();
        Robolectric.buildActivity(NfcTagNetworkReaderActivity.class, tapped).create();
        Thread.sleep(300);
        assertFalse(tag.isDone());
        controller.enableNetworkOpeningsViaNfc();
        Robolectric.buildActivity(NfcTagNetworkReaderActivity.class, tapped).create();
        SdkExample.await(tag::isDone);
        assertEquals(1, tag.answers().size());
    }
}
