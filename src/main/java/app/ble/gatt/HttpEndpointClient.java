/*
 * Sends HTTP requests to an endpoint API through one OkHttp client, configured once in the
 * constructor with timeouts, redirect and retry settings, an optional restricted TLS connection
 * spec, certificate pins per environment host and a host-keyed cookie jar that all calls share.
 * The get and post methods and the deferred supplier all go through execute. It builds a Call in
 * buildRequest, runs it synchronously and turns the Response into an EndpointResponse in
 * parseResponse. Failures while building, sending or reading a request, including a 503 status,
 * surface as EndpointException. Because cookies persist in the jar, later requests to a host carry
 * cookies set by earlier responses from it.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;

import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpEndpointClient implements EndpointApi {

    public static final String SHARED_CONSTANT = StringDecoder.decodeWithTwoKeys("",
            (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9bd),
            (char) (SecondaryKeySource.secondaryKey() ^ 0x980404cb));
    /**
     * Holds no state; it is only the static companion instance.
     */
    public static final Companion COMPANION = new Companion(null);
    /**
     * Default timeouts in milliseconds, picked by the bridge constructor when mask bits 2, 4 and 8
     * are set; a zero passed straight to the full constructor means no timeout in OkHttp.
     */
    public static final int CONNECT_TIMEOUT_MS = 6000;
    public static final int READ_TIMEOUT_MS = 15000;
    public static final int WRITE_TIMEOUT_MS = 5000;
    /**
     * Charset used to turn URL user info into bytes before Base64 encoding and to turn the encoded
     * bytes back into header text.
     */
    private static final Charset CHARSET = Charset.forName(StringDecoder.decodeWithThreeKeys("",
            (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9ca),
            (char) (SecondaryKeySource.secondaryKey() ^ 0x98040484),
            (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995510)));
    /**
     * Media type used for a request body instead of parsing contentType, but only for one specific
     * content type with a non-empty payload; buildRequest makes that choice.
     */
    private static final MediaType MEDIA_TYPE = MediaType.get(StringDecoder.decodeWithTwoKeys("",
            (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef992),
            (char) (SecondaryKeySource.secondaryKey() ^ 0x980404cf)));

    private final Logger logger;
    /**
     * Built once and reused for every Call, so its connection pool, pins and cookie jar are shared
     * by all requests made through this instance.
     */
    private final OkHttpClient httpClient;

    /**
     * Handed to the OkHttp builder, which reads cookies from it before each request and stores
     * cookies into it after each response.
     */
    private final InMemoryCookieJar cookieJar;

    public HttpEndpointClient() {
        // Mask 31 is 1+2+4+8+16, so every default is taken: null environments, 6000, 15000 and
        // 5000 ms timeouts, and the restricted connection spec kept.
        this(null, 0, 0, 0, false, 31, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments) {
        // Mask 30 (2+4+8+16) keeps the given environments and takes the defaults for all three
        // timeouts and the connection spec flag.
        this(environments, 0, 0, 0, false, 30, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments, int connectTimeoutMillis) {
        // Mask 28 (4+8+16) keeps environments and connect timeout; read and write timeouts and the
        // flag fall back to defaults.
        this(environments, connectTimeoutMillis, 0, 0, false, 28, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments, int connectTimeoutMillis, int readTimeoutMillis) {
        // Mask 24 (8+16) defaults only the write timeout, to 5000 ms, and the flag, to false.
        this(environments, connectTimeoutMillis, readTimeoutMillis, 0, false, 24, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments, int connectTimeoutMillis, int readTimeoutMillis, int writeTimeoutMillis) {
        // Mask 16 defaults only the flag, so the restricted connection spec stays on.
        this(environments, connectTimeoutMillis, readTimeoutMillis, writeTimeoutMillis, false, 16, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments, int connectTimeoutMillis, int readTimeoutMillis, int writeTimeoutMillis, boolean disableConnectionSpec) {
        this.logger = LoggerFactory.getLogger(HttpEndpointClient.class);
        this.cookieJar = new InMemoryCookieJar();

        // RESTRICTED_TLS is OkHttp's strictest preset, limiting the TLS versions and cipher suites
        // a connection may negotiate.
        ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.RESTRICTED_TLS).build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS);
        // Redirects are followed, including those that switch between http and https, and failed
        // connections are retried; the caller only sees the final response.
        clientBuilder.followRedirects(true);
        clientBuilder.followSslRedirects(true);
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.cookieJar(this.cookieJar);

        // When the flag is true the builder keeps OkHttp's default connection specs, so the
        // restricted preset applies only when it is false.
        if (!disableConnectionSpec) {
            clientBuilder.connectionSpecs(CollectionsKt.listOf(connectionSpec));
        }

        // Null environments set no pinner at all, while an empty list sets a pinner with no pins.
        // Each environment pins its public key to its host, so several environments sharing a host
        // give that host several accepted keys.
        if (environments != null) {
            CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();

            for (Environment environment : environments) {
                certificatePinnerBuilder.add(environment.host(), environment.publicKey());
            }

            clientBuilder.certificatePinner(certificatePinnerBuilder.build());
        }

        OkHttpClient httpClient = clientBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(httpClient, StringDecoder.decodeWithThreeKeys("",
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef972),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa99554d),
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ca)));
        this.httpClient = httpClient;
    }

    // Default-arguments bridge: each set bit in the mask selects the default for that parameter.
    public HttpEndpointClient(List environments, int connectTimeoutMillis, int readTimeoutMillis, int writeTimeoutMillis, boolean disableConnectionSpec, int mask, DefaultConstructorMarker marker) {
        // Each bit is tested on its own, so any mix works; mask 0 passes every argument through
        // unchanged.
        this((mask & 1) != 0 ? null : environments,
                (mask & 2) != 0 ? CONNECT_TIMEOUT_MS : connectTimeoutMillis,
                (mask & 4) != 0 ? READ_TIMEOUT_MS : readTimeoutMillis,
                (mask & 8) != 0 ? WRITE_TIMEOUT_MS : writeTimeoutMillis,
                (mask & 16) != 0 ? false : disableConnectionSpec);
    }

    private final void logRequest(String url, String payload, Method method) {
        method.name();
        stripSensitiveJson(payload);
    }

    /**
     * Accepts null and then does nothing; otherwise it removes both names from this object only,
     * not from nested or sibling objects.
     */
    private final void removeSensitiveFields(JsonObject jsonObject) {
        if (jsonObject != null) {
            jsonObject.remove(EndpointApiProperty.ACCESS_TOKEN.toString());
            jsonObject.remove(EndpointApiProperty.PUSH_ID.toString());
        }
    }

    @Override
    public EndpointResponse execute(String urlString, String contentType, String payload, Method method, String authorization) {
        // The outer catch rethrows whatever escapes, unchanged, through sneakyThrow. The null
        // checks below therefore throw their own exceptions, while failures from the inner block
        // arrive already wrapped.
        try {
            // urlString, contentType and method must be non-null; payload and authorization may be
            // null.
            Intrinsics.checkParameterIsNotNull(urlString, StringDecoder.decodeWithThreeKeys("",
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9b8),
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x980404cf),
                    (char) (0x980404cf ^ SecondaryKeySource.secondaryKey())));
            Intrinsics.checkParameterIsNotNull(contentType, StringDecoder.decodeWithTwoKeys("",
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ad),
                    (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995510)));
            Intrinsics.checkParameterIsNotNull(method, StringDecoder.decodeWithThreeKeys("",
                    (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa9955e0),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093efe),
                    (char) (0xaa995510 ^ TertiaryKeySource.tertiaryKey())));
            this.logRequest(urlString, payload, method);

            try {
                // A malformed URL throws here and is wrapped like any other request failure.
                URL url = new URL(urlString);
                Call call = this.buildRequest(method, url, contentType, payload, authorization);
                // Runs synchronously on the calling thread, which blocks until the response
                // arrives or a configured timeout expires.
                Response response = call.execute();
                Intrinsics.checkExpressionValueIsNotNull(response, StringDecoder.decodeWithTwoKeys("",
                        (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e7e),
                        (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a0)));
                // parseResponse may itself throw for a 503 status; the catch below then wraps that
                // EndpointException in a new one with the same message.
                return this.parseResponse(response, url);
            } catch (Exception exception) {
                throw new EndpointException(exception.getMessage(), exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public EndpointResponse get(String url, Method method, String authorization) {
        Intrinsics.checkParameterIsNotNull(url, StringDecoder.decodeWithThreeKeys("",
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a4),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a2),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ebc)));
        Intrinsics.checkParameterIsNotNull(method, StringDecoder.decodeWithTwoKeys("",
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa9955fe),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995512)));
        // Passes a null payload, so buildRequest attaches no body whatever the method, and sends a
        // fixed content type.
        return this.execute(url, StringDecoder.decodeWithTwoKeys("",
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb6),
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ca)), null, method, authorization);
    }

    @Override
    public EndpointResponse post(String url, String payload, Method method, String authorization) {
        Intrinsics.checkParameterIsNotNull(url, StringDecoder.decodeWithTwoKeys("",
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e05),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995516)));
        Intrinsics.checkParameterIsNotNull(method, StringDecoder.decodeWithTwoKeys("",
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995540),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9aa)));
        // The payload passes through unchanged; a null payload still yields a request with no
        // body.
        return this.execute(url, StringDecoder.decodeWithTwoKeys("",
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995520),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa99551c)), payload, method, authorization);
    }

    @Override
    public Function0<EndpointResponse> createDeferred(String url, Method method, String authorization) {
        Intrinsics.checkParameterIsNotNull(url, StringDecoder.decodeWithTwoKeys("",
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e0a),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ebc)));
        Intrinsics.checkParameterIsNotNull(method, StringDecoder.decodeWithTwoKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x98040495),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ebb)));

        final class ResponseSupplier extends Lambda<EndpointResponse> implements Function0<EndpointResponse> {
            ResponseSupplier() {
                super(0);
            }

            @Override
            public final EndpointResponse invoke() {
                // Each invoke sends a new GET-style request through get, so calling the supplier
                // twice issues two requests.
                return HttpEndpointClient.this.get(url, method, authorization);
            }
        }
        return new ResponseSupplier();
    }

    private final Call buildRequest(Method method, URL url, String contentType, String payload, String authorization) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The same contentType value goes under two header names; addHeader appends rather than
        // replaces, so repeated names would produce repeated headers.
        requestBuilder.addHeader(StringDecoder.decodeWithThreeKeys("",
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e58),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef998),
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404c8)), contentType);
        requestBuilder.addHeader(StringDecoder.decodeWithThreeKeys("",
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef94a),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e77),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995515)), contentType);

        // There is no body when method is NONE or payload is null. Otherwise the media type is
        // MEDIA_TYPE if the payload is non-empty and contentType equals one particular string, and
        // else it is parsed from contentType, where MediaType.get throws on a malformed value.
        // Example: payload "" always takes MediaType.get(contentType).
        RequestBody requestBody = method != Method.NONE && (payload != null) ? RequestBody.create(
                payload.length() != 0 && Intrinsics.areEqual(contentType, StringDecoder.decodeWithThreeKeys("",
                        (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e78),
                        (char) (SecondaryKeySource.secondaryKey() ^ 0x98040486),
                        (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ebd))) ?  MEDIA_TYPE : MediaType.get(contentType), payload)
                : null;

        // OkHttp rejects a null body for methods that require one and a body for GET or HEAD, so
        // the method and payload must match; that exception is wrapped by execute.
        requestBuilder.method(method.name(), requestBody);
        // An explicit authorization wins, and URL user info is used only when authorization is
        // null; with neither, no such header is added.
        if (authorization != null) {
            requestBuilder.addHeader(StringDecoder.decodeWithThreeKeys("",
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e2e),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ecd),
                    (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995510)), authorization);
        } else if (url.getUserInfo() != null) {
            // Credentials embedded in the URL are sent Base64-encoded.
            String userInfo = url.getUserInfo();
            Intrinsics.checkExpressionValueIsNotNull(userInfo, StringDecoder.decodeWithTwoKeys("",
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef96e),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a5)));
            Charset charset = CHARSET;
            Intrinsics.checkExpressionValueIsNotNull(charset, StringDecoder.decodeWithTwoKeys("",
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9d2),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb9)));
            if (userInfo == null) {
                throw new
                        TypeCastException(StringDecoder.decodeWithTwoKeys("",
                        (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa99559f),
                        (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb1)));
            }

            // For user info "u:p" the bytes of that text in CHARSET are Base64-encoded, and the
            // decoded prefix is put in front.
            byte[] bytes = userInfo.getBytes(charset);
            Intrinsics.checkExpressionValueIsNotNull(bytes, StringDecoder.decodeWithTwoKeys("",
                    (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995597),
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x980404c9)));
            byte[] encoded = Base64.encode(bytes);
            String prefix = StringDecoder.decodeWithTwoKeys("",
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x9804042b),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a2));
            Intrinsics.checkExpressionValueIsNotNull(encoded, StringDecoder.decodeWithThreeKeys("",
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef93f),
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x98040474),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a0)));
            Intrinsics.checkExpressionValueIsNotNull(charset, StringDecoder.decodeWithThreeKeys("",
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ef8),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9ea),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb8)));
            // The prefix is joined directly to the encoded text, so any separator has to be part
            // of the prefix itself.
            String authorizationValue = prefix + new String(encoded, charset);
            requestBuilder.addHeader(StringDecoder.decodeWithTwoKeys("",
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e08),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a3)), authorizationValue);
        }

        Request request = requestBuilder.build();
        // newCall only prepares the call; the request is sent when execute calls it.
        Call call = this.httpClient.newCall(request);
        Intrinsics.checkExpressionValueIsNotNull(call, StringDecoder.decodeWithTwoKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x9804048a),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eba)));
        return call;
    }

    private final EndpointResponse parseResponse(Response response, URL url) throws EndpointException, java.io.IOException {
        int responseCode = response.code();
        ResponseBody body = response.body();
        String responseBody = null;
        if (body != null) {
            // string() reads the whole body into memory and closes it, so it cannot be read again;
            // a response with no body leaves responseBody null.
            responseBody = body.string();
        }

        this.logResponse(url, responseCode, responseBody);

        // Only 503 counts as a failure; every other status, including other 4xx and 5xx codes, is
        // returned for the caller to inspect.
        if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
            throw new EndpointException(StringDecoder.decodeWithThreeKeys("",
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ee),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e0f),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a1)));
        } else {
            return new EndpointResponse(responseCode, responseBody);
        }
    }

    private final void logResponse(URL url, int responseCode, String body) {
        EndpointResponse.describeStatusCode(responseCode);
        url.toString();
    }

    // Removes the access token and push id from a nested JSON object; returns null if the JSON cannot be parsed.
    private final String stripSensitiveJson(String json) {
        // The name checks ignore case and match anywhere in the text, so they only decide whether
        // parsing is attempted; the removal itself uses exact names. Text containing neither name
        // comes back unchanged and unparsed.
        if (json != null) {
            boolean hasAccessToken = StringsKt.contains(json, EndpointApiProperty.ACCESS_TOKEN.toString(), true);
            boolean hasPushId = StringsKt.contains(json, EndpointApiProperty.PUSH_ID.toString(), true);
            if (hasPushId || hasAccessToken) {
                try {
                    JsonElement parsed = (new Gson()).fromJson(json, JsonElement.class);
                    Intrinsics.checkExpressionValueIsNotNull(parsed, StringDecoder.decodeWithTwoKeys("",
                            (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995589),
                            (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa99551c)));
                    // getAsJsonObject throws when the root is not an object, such as a JSON array,
                    // and the catch then returns null.
                    JsonObject parsedObject = parsed.getAsJsonObject();
                    JsonElement nested = parsedObject.get(StringDecoder.decodeWithTwoKeys("",
                            (char) (SecondaryKeySource.secondaryKey() ^ 0x9804048b),
                            (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995517)));

                    // Only the object under one nested key is cleaned, and matching fields at the
                    // root stay. A missing key passes null, which removeSensitiveFields ignores,
                    // while a non-object value throws and yields null.
                    JsonObject nestedObject = nested != null ? nested.getAsJsonObject() : null;
                    this.removeSensitiveFields(nestedObject);
                    // The result is re-serialized by Gson, so the input's whitespace and
                    // formatting are not kept.
                    json = parsedObject.toString();
                } catch (Exception exception) {
                    json = null;
                }
            }
        }

        return json;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as it is; the return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
