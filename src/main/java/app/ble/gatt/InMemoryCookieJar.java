/*
 * Keeps OkHttp cookies in memory, grouped only by request host, for as long as the jar instance
 * lives. loadForRequest returns every cookie stored for a host. saveFromResponse merges a
 * response's cookies into that host's list, so a cookie stays until a later response sets one with
 * the same name and path.
 */
package app.ble.gatt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class InMemoryCookieJar implements CookieJar {
    /**
     * Keyed by host alone; domain, path and expiry are not used to pick cookies, so every cookie
     * stored for a host is offered on each request to it.
     */
    private final HashMap<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        Intrinsics.checkParameterIsNotNull(url, StringDecoder.decodeWithTwoKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404d0),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995510)));
        List<Cookie> cookies = this.cookies.get(url.host());
        // Returns the stored list itself when present, otherwise a fresh empty list, and stores
        // nothing for an unknown host.
        return cookies != null ? cookies : new ArrayList<>();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Intrinsics.checkParameterIsNotNull(url, StringDecoder.decodeWithTwoKeys("",
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef90e),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a7)));
        Intrinsics.checkParameterIsNotNull(cookies, StringDecoder.decodeWithThreeKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x98040461),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9b3),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb9)));
        Map<String, List<Cookie>> cookieMap = this.cookies;
        String host = url.host();
        Intrinsics.checkExpressionValueIsNotNull(host, StringDecoder.decodeWithTwoKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ce),
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404c9)));
        // A response sets only its own cookies: the host's others stay.
        List<Cookie> merged = new ArrayList<>(cookies);
        // Example: stored a(/) and b(/) with a response setting a(/) gives [new a, b]; an incoming
        // a(/x) would not replace stored a(/), so both are kept.
        for (Cookie stored : loadForRequest(url)) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                replaced |= cookie.name().equals(stored.name()) && cookie.path().equals(stored.path());
            }
            if (!replaced) {
                merged.add(stored);
            }
        }
        // The host entry is replaced by a new list, so a list returned earlier by loadForRequest
        // is not changed.
        cookieMap.put(host, merged);
    }
}
