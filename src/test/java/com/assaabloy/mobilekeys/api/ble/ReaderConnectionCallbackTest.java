package com.assaabloy.mobilekeys.api.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import app.ble.gatt.Beacon;
import app.ble.gatt.EventBus;
import app.ble.gatt.ReaderConnectionEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderConnectionCallbackTest {
    @Test
    public void postedReaderEventsReachTheRegisteredListenerUntilItIsUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        Reader reader = new Beacon("00:11:22:33:44:55", null);
        OpeningResult result = new OpeningResult(OpeningStatus.SUCCESS, new byte[]{0, 1}, OpeningType.PROXIMITY);
        ReaderConnectionCallback callback = new ReaderConnectionCallback(context);
        callback.registerReceiver(new ReaderConnectionListener() {
            @Override
            public void onReaderConnectionOpened(Reader r, OpeningType type) {
                calls.add("opened " + (r == reader) + " " + type);
            }

            @Override
            public void onReaderConnectionFailed(Reader r, OpeningType type, OpeningStatus status) {
                calls.add("failed " + type + " " + status);
            }

            @Override
            public void onReaderConnectionClosed(Reader r, OpeningResult openingResult) {
                calls.add("closed " + (openingResult == result));
            }
        });
        EventBus bus = EventBus.getInstance(context);
        bus.post(ReaderConnectionEvent.opened(reader, OpeningType.PROXIMITY));
        bus.post(ReaderConnectionEvent.failed(reader, OpeningType.PROXIMITY_ENHANCED, OpeningStatus.TIMED_OUT));
        bus.post(ReaderConnectionEvent.closed(reader, result));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("opened true PROXIMITY", "failed PROXIMITY_ENHANCED TIMED_OUT", "closed true"), calls);

        callback.unregisterReceiver();
        bus.post(ReaderConnectionEvent.opened(reader, OpeningType.PROXIMITY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, calls.size());
    }
}
