package app.ble.gatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import org.junit.Test;

/** The endpoint client and the setup-command parser, as far as their hidden strings let them go. */
public class EndpointTest {
    @Test
    public void clientClassInitStopsAtTheHiddenCharsetName() {
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, HttpEndpointClient::new);
        assertTrue(error.getCause() instanceof IllegalArgumentException);
    }

    @Test
    public void cookieJarKeepsTheHostsCookiesThatALaterResponseDoesNotSet() {
        InMemoryCookieJar jar = new InMemoryCookieJar();
        HttpUrl url = HttpUrl.get("https://endpoint.example/setup");
        jar.saveFromResponse(url, List.of(Cookie.parse(url, "session=1"), Cookie.parse(url, "route=a")));
        jar.saveFromResponse(url, List.of(Cookie.parse(url, "route=b")));
        assertEquals(List.of("route=b", "session=1"), jar.loadForRequest(url).stream().map(c -> c.name() + "=" + c.value()).toList());
    }

    @Test
    public void setupCommandParsingStopsAtTheHiddenTypeKey() {
        assertThrows(NullPointerException.class, () -> SetupCommandFactory.parse("{\"type\":\"PERSONALIZE\"}"));
    }
}
