package app.ble.gatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.assaabloy.mobilekeys.api.EventReceiver;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's small helpers, each through the call its callers make. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void eventBusDeliversOnTheMainLooperToRegisteredReceiversOnly() {
        EventBus bus = EventBus.getInstance(RuntimeEnvironment.getApplication());
        List<Object> received = new ArrayList<>();
        EventReceiver receiver = received::add;
        bus.register(receiver, String.class);
        bus.post("first");
        bus.post(42);
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("first"), received);

        bus.unregister(receiver, String.class);
        bus.post("second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("first"), received);
    }

    @Test
    public void lineCodecRoundTripsAnEntry() {
        byte[][] entries = {{1, 2, 3, (byte) 0xff}};
        assertArrayEquals(entries, LineCodec.deserializeEntries(LineCodec.serializeEntries(entries)));
        assertEquals(0, LineCodec.parseEntries("").length);
    }

    @Test
    public void useResourceClosesItsScopeWhetherTheBlockEndsOrThrows() {
        List<String> closed = new ArrayList<>();
        Closeable resource = () -> closed.add("closed");
        assertEquals("done", Collections2.useResource(scope -> {
            scope.register(resource);
            return "done";
        }));
        assertThrows(IllegalStateException.class, () -> Collections2.useResource(scope -> {
            scope.register(resource);
            throw new IllegalStateException();
        }));
        assertEquals(List.of("closed", "closed"), closed);
        assertEquals("ArrayList", Collections2.simpleClassName(closed));
    }

    @Test
    public void requireMatchWithThePredicateLeftOutAcceptsAnyValue() {
        assertEquals("value", Collections2.requireMatchBooleanDefault("value", null, () -> Unit.INSTANCE, 2, null));
    }

    @Test
    public void mapLookupActionLooksUpOnlyWhenItHasEntries() {
        List<Long> calls = new ArrayList<>();
        new MapLookupAction<String>(Collections.emptyMap(), value -> {
            calls.add(value);
            return Unit.INSTANCE;
        }).execute(null);
        assertTrue(calls.isEmpty());
        // With entries it looks its method up by a hidden class name, which stays hidden here.
        assertThrows(ClassNotFoundException.class, () -> new MapLookupAction<String>(Collections.singletonMap("key", "value"),
                value -> {
                    calls.add(value);
                    return Unit.INSTANCE;
                }).execute(null));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void stackTraceFormatterWritesTheWholeTrace() {
        String trace = StackTraceFormatter.formatStackTrace(new IllegalStateException("broken"));
        assertTrue(trace.startsWith("java.lang.IllegalStateException: broken"));
        assertTrue(trace.contains("at app.ble.gatt.HelpersTest"));
    }
}
