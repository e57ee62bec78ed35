package com.assaabloy.mobilekeys.api.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import app.ble.gatt.EventBus;
import app.ble.gatt.ReaderControllerImpl;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import io.flutter.host.NetworkReaderServer;
import io.flutter.host.SdkExample;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Openings of network readers, with the network reader stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetworkReaderTest {
    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x02, 0x01, 0x02};
    private static final byte[] READ = {0x00, (byte) 0xB0, 0x00, 0x00};

    private final List<String> events = new CopyOnWriteArrayList<>();
    private ReaderConnectionController controller;

    @Before
    public void startSdk() {
        controller = SdkExample.startSdk(BluetoothMode.CENTRAL);
        Application application = RuntimeEnvironment.getApplication();
        EventBus.getInstance(application).register(event -> {
            NetworkConnectionEvent network = (NetworkConnectionEvent) event;
            events.add(network.getType() + " " + network.getInfo());
        }, NetworkConnectionEvent.class);
    }

    private NetworkReaderController networkReader() {
        return ((ReaderControllerImpl) controller).getNetworkReaderController();
    }

    @Test
    public void theExchangeWithTheNetworkReaderRunsToItsEnd() throws Exception {
        NetworkReaderServer reader = new NetworkReaderServer(List.of(SELECT, READ));
        assertTrue(networkReader().openNetworkReaderSynchronous(Uri.parse(reader.uri())));
        // With no keys the Seos session does not open: the first command is answered with that error, the next with
        // the applet not found.
        assertEquals(2, reader.answers().size());
        assertArrayEquals(new byte[]{0x6F, 0x00}, reader.answers().get(0));
        assertArrayEquals(new byte[]{0x6A, (byte) 0x82}, reader.answers().get(1));
        SdkExample.await(() -> events.size() == 4);
        assertEquals(List.of("OPENED INFO_NO_INFO", "INFO INFO_ERROR", "INFO INFO_NOT_FOUND", "CLOSED INFO_NO_INFO"), events);
    }

    @Test
    public void aNetworkReaderOpenedInTheBackgroundAnswersTheSame() throws Exception {
        NetworkReaderServer reader = new NetworkReaderServer(List.of(READ));
        controller.openNetworkReader(reader.uri());
        SdkExample.await(reader::isDone);
        assertArrayEquals(new byte[]{0x6F, 0x00}, reader.answers().get(0));
    }

    @Test
    public void aNetworkReaderThatCannotBeReachedGivesAnErrorStatusEvent() throws Exception {
        NetworkReaderServer reader = new NetworkReaderServer(List.of());
        String unreachable = reader.uri().replaceFirst(":\\d+/", ":1/");
        assertFalse(networkReader().openNetworkReaderSynchronous(Uri.parse(unreachable)));
        SdkExample.await(() -> !events.isEmpty());
        assertEquals(List.of("INFO INFO_ERROR"), events);
    }
}
