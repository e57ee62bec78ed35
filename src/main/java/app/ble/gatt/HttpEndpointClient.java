package app.ble.gatt;

import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;

import d.e.d.o_2;

import i.b0.d.g_2;
import i.b0.d.l_2;
import i.s;
import i.w.j_2;

import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k.a0;
import k.c0;
import k.e0;
import k.f0;
import k.f_2;
import k.g0;
import k.h0;
import k.h_2;
import k.m_2;

import m.a.g.q.a;
import m.b.b_2;
import m.b.c_2;

public class HttpEndpointClient implements EndpointApi {

    public static final String SHARED_CONSTANT = StringDecoder.decodeWithTwoKeys("",
            (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9bd),
            (char) (SecondaryKeySource.secondaryKey() ^ 0x980404cb));
    public static final Companion COMPANION = new Companion(null);
    public static final int CONNECT_TIMEOUT_MS = 6000;
    public static final int READ_TIMEOUT_MS = 15000;
    public static final int WRITE_TIMEOUT_MS = 5000;
    private static final Charset CHARSET = Charset.forName(StringDecoder.decodeWithThreeKeys("",
            (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9ca),
            (char) (SecondaryKeySource.secondaryKey() ^ 0x98040484),
            (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995510)));
    private static final a0 MEDIA_TYPE = a0.g(StringDecoder.decodeWithTwoKeys("",
            (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef992),
            (char) (SecondaryKeySource.secondaryKey() ^ 0x980404cf)));

    private final b_2 ownerClass;
    private final c0 httpClient;

    private final InMemoryCookieJar cookieJar;

    public HttpEndpointClient() {
        this(null, 0, 0, 0, false, 31, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments) {
        this(environments, 0, 0, 0, false, 30, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments, int connectTimeoutMillis) {
        this(environments, connectTimeoutMillis, 0, 0, false, 28, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments, int connectTimeoutMillis, int readTimeoutMillis) {
        this(environments, connectTimeoutMillis, readTimeoutMillis, 0, false, 24, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments, int connectTimeoutMillis, int readTimeoutMillis, int writeTimeoutMillis) {
        this(environments, connectTimeoutMillis, readTimeoutMillis, writeTimeoutMillis, false, 16, null);
    }

    public HttpEndpointClient(List<? extends Environment> environments, int connectTimeoutMillis, int readTimeoutMillis, int writeTimeoutMillis, boolean disableConnectionSpec) {
        this.ownerClass = c_2.i(HttpEndpointClient.class);
        this.cookieJar = new InMemoryCookieJar();

        m_2 connectionSpec = new m_2.a(m_2.g).a();
        c0.a clientBuilder = new c0.a();
        clientBuilder.c((long) connectTimeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.M((long) readTimeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.P((long) writeTimeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.f(true);
        clientBuilder.g(true);
        clientBuilder.N(true);
        clientBuilder.e (this.cookieJar);

        if (!disableConnectionSpec) {
            clientBuilder.d(j_2.b(connectionSpec));
        }

        if (environments != null) {
            h_2.a certificatePinnerBuilder = new h_2.a();

            for (Environment environment : environments) {
                certificatePinnerBuilder.a(environment.host(), environment.publicKey());
            }

            h_2 certificatePinner = certificatePinnerBuilder.b();
            clientBuilder.b(certificatePinner);
        }

        c0 httpClient = clientBuilder.a();
        l_2.b(httpClient, StringDecoder.decodeWithThreeKeys("",
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef972),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa99554d),
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ca)));
        this.httpClient = httpClient;
    }

    // Default-arguments bridge: each set bit in the mask selects the default for that parameter.
    public HttpEndpointClient(List environments, int connectTimeoutMillis, int readTimeoutMillis, int writeTimeoutMillis, boolean disableConnectionSpec, int mask, g_2 marker) {
        this((mask & 1) != 0 ? null : environments,
                (mask & 2) != 0 ? 6000 : connectTimeoutMillis,
                (mask & 4) != 0 ? 15000 : readTimeoutMillis,
                (mask & 8) != 0 ? 5000 : writeTimeoutMillis,
                (mask & 16) != 0 ? false : disableConnectionSpec);
    }

    private final void logRequest(String url, String payload, Method method) {
        method.name();
        stripSensitiveJson(payload);
    }

    private final void removeSensitiveFields(o_2 jsonObject) {
        if (jsonObject != null) {
            jsonObject.B(EndpointApiProperty.ACCESS_TOKEN.toString());
            jsonObject.B(EndpointApiProperty.PUSH_ID.toString());
        }
    }

    @Override
    public EndpointResponse execute(String urlString, String contentType, String payload, Method method, String authorization) {
        try {
            l_2.f(urlString, StringDecoder.decodeWithThreeKeys("",
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9b8),
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x980404cf),
                    (char) (0x980404cf ^ SecondaryKeySource.secondaryKey())));
            l_2.f(contentType, StringDecoder.decodeWithTwoKeys("",
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ad),
                    (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995510)));
            l_2.f(method, StringDecoder.decodeWithThreeKeys("",
                    (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa9955e0),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093efe),
                    (char) (0xaa995510 ^ TertiaryKeySource.tertiaryKey())));
            this.logRequest(urlString, payload, method);

            try {
                URL url = new URL(urlString);
                f_2 call = this.buildRequest(method, url, contentType, payload, authorization);
                g0 response = call.k();
                l_2.b(response, StringDecoder.decodeWithTwoKeys("",
                        (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e7e),
                        (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a0)));
                return this.parseResponse(response, url);
            } catch (Exception exception) {
                throw (EndpointException) (new EndpointException(exception.getMessage(), exception));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public EndpointResponse get(String url, Method method, String authorization) {
        l_2.f(url, StringDecoder.decodeWithThreeKeys("",
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a4),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a2),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ebc)));
        l_2.f(method, StringDecoder.decodeWithTwoKeys("",
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa9955fe),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995512)));
        return this.execute(url, StringDecoder.decodeWithTwoKeys("",
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb6),
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ca)), null, method, authorization);
    }

    @Override
    public EndpointResponse post(String url, String payload, Method method, String authorization) {
        l_2.f(url, StringDecoder.decodeWithTwoKeys("",
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e05),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995516)));
        l_2.f(method, StringDecoder.decodeWithTwoKeys("",
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995540),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9aa)));
        return this.execute(url, StringDecoder.decodeWithTwoKeys("",
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995520),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa99551c)), payload, method, authorization);
    }

    @Override
    public i.b0.c.a<EndpointResponse> createDeferred(String url, Method method, String authorization) {
        l_2.f(url, StringDecoder.decodeWithTwoKeys("",
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e0a),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ebc)));
        l_2.f(method, StringDecoder.decodeWithTwoKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x98040495),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ebb)));

        final class ResponseSupplier extends i.b0.d.m_2<EndpointResponse> implements i.b0.c.a<EndpointResponse> {
            ResponseSupplier() {
                super(0);
            }

            @Override
            public final EndpointResponse invoke() {
                return HttpEndpointClient.this.get(url, method, authorization);
            }
        }
        return new ResponseSupplier();
    }

    private final f_2 buildRequest(Method method, URL url, String contentType, String payload, String authorization) {
        e0.a requestBuilder = new e0.a();
        requestBuilder.j(url);
        requestBuilder.a(StringDecoder.decodeWithThreeKeys("",
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e58),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef998),
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404c8)), contentType);
        requestBuilder.a(StringDecoder.decodeWithThreeKeys("",
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef94a),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e77),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995515)), contentType);

        f0 requestBody = method != Method.NONE && (payload != null) ? f0.c(
                payload.length() != 0 && l_2.a(contentType, StringDecoder.decodeWithThreeKeys("",
                        (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e78),
                        (char) (SecondaryKeySource.secondaryKey() ^ 0x98040486),
                        (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ebd))) ?  MEDIA_TYPE : a0.g(contentType), payload)
                : null;

        requestBuilder.f(method.name(), requestBody);
        if (authorization != null) {
            requestBuilder.a(StringDecoder.decodeWithThreeKeys("",
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e2e),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ecd),
                    (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995510)), authorization);
        } else if (url.getUserInfo() != null) {
            // Credentials embedded in the URL are sent Base64-encoded.
            String userInfo = url.getUserInfo();
            l_2.b(userInfo, StringDecoder.decodeWithTwoKeys("",
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef96e),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a5)));
            Charset charset = CHARSET;
            l_2.b(charset, StringDecoder.decodeWithTwoKeys("",
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9d2),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb9)));
            if (userInfo == null) {
                throw new
                        s(StringDecoder.decodeWithTwoKeys("",
                        (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa99559f),
                        (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb1)));
            }

            byte[] bytes = userInfo.getBytes(charset);
            l_2.b(bytes, StringDecoder.decodeWithTwoKeys("",
                    (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995597),
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x980404c9)));
            byte[] encoded = a.b(bytes);
            String prefix = StringDecoder.decodeWithTwoKeys("",
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x9804042b),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a2));
            l_2.b(encoded, StringDecoder.decodeWithThreeKeys("",
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef93f),
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x98040474),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a0)));
            l_2.b(charset, StringDecoder.decodeWithThreeKeys("",
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093ef8),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9ea),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb8)));
            String authorizationValue = prefix + new String(encoded, charset);
            requestBuilder.a(StringDecoder.decodeWithTwoKeys("",
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e08),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a3)), authorizationValue);
        }

        e0 request = requestBuilder.b();
        f_2 call = this.httpClient.a(request);
        l_2.b(call, StringDecoder.decodeWithTwoKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x9804048a),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eba)));
        return call;
    }

    private final EndpointResponse parseResponse(g0 response, URL url) throws EndpointException {
        int responseCode = response.j();
        h0 body = response.b();
        String responseBody = null;
        if (body != null) {
            responseBody = body.y();
        }

        this.logResponse(url, responseCode, responseBody);

        if (responseCode == 503) {
            throw (EndpointException) (new EndpointException(StringDecoder.decodeWithThreeKeys("",
                    (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ee),
                    (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093e0f),
                    (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a1))));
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
        if (json != null) {
            boolean hasAccessToken = i.i0.h_2.E(json, EndpointApiProperty.ACCESS_TOKEN.toString(), true);
            boolean hasPushId = i.i0.h_2.E(json, EndpointApiProperty.PUSH_ID.toString(), true);
            if (hasPushId || hasAccessToken) {
                try {
                    d.e.d.l_2 parsed = (new d.e.d.f_2()).i(json, d.e.d.l_2.class);
                    l_2.b(parsed, StringDecoder.decodeWithTwoKeys("",
                            (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995589),
                            (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa99551c)));
                    o_2 parsedObject = parsed.b();
                    d.e.d.l_2 nested = parsedObject.y(StringDecoder.decodeWithTwoKeys("",
                            (char) (SecondaryKeySource.secondaryKey() ^ 0x9804048b),
                            (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995517)));

                    o_2 nestedObject = nested != null ? nested.b() : null;
                    this.removeSensitiveFields(nestedObject);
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
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
