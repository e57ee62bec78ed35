package app.ble.gatt;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The endpoint client and the setup-command parser, as far as their hidden strings let them go. */
public class EndpointTest {
    @Test
    public void clientClassInitStopsAtTheHiddenCharsetName() {
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, HttpEndpointClient::new);
        assertTrue(error.getCause() instanceof IllegalArgumentException);
    }

    @Test
    public void setupCommandParsingStopsAtTheHiddenTypeKey() {
        assertThrows(NullPointerException.class, () -> SetupCommandFactory.parse("{\"type\":\"PERSONALIZE\"}"));
    }
}
