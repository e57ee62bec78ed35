package app.ble.gatt;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The endpoint client stops at its class init: the charset's name is a hidden string. */
public class HttpEndpointClientTest {
    @Test
    public void classInitStopsAtTheHiddenCharsetName() {
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, HttpEndpointClient::new);
        assertTrue(error.getCause() instanceof IllegalArgumentException);
    }
}
