/*
 * Declares an endpoint client's calls, each taking a URL, a Method and an authorization and giving
 * back an EndpointResponse.
 */
package app.ble.gatt;

import kotlin.jvm.functions.Function0;

/**
 * The credential server's HTTP client.
 */
public interface EndpointApi {
    EndpointResponse execute(String url, String contentType, String payload, Method method, String authorization);

    EndpointResponse get(String url, Method method, String authorization);

    EndpointResponse post(String url, String payload, Method method, String authorization);

    /**
     * Hands the response back through a Function0 rather than directly.
     */
    Function0<EndpointResponse> createDeferred(String url, Method method, String authorization);
}
