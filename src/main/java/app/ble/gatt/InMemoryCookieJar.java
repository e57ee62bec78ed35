package app.ble.gatt;

import i.b0.d.l_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.n_2;
import k.p;
import k.y;

public final class InMemoryCookieJar implements p {
    private final HashMap<String, List<n_2>> cookies = new HashMap<>();

    @Override
    public List<n_2> loadForRequest(y url) {
        l_2.f(url, StringDecoder.decodeWithTwoKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404d0),
                (char) (TertiaryKeySource.tertiaryKey() ^ 0xaa995510)));
        List<n_2> cookies = this.cookies.get(url.i());
        return cookies != null ? cookies : new ArrayList<>();
    }

    @Override
    public void saveFromResponse(y url, List<n_2> cookies) {
        l_2.f(url, StringDecoder.decodeWithTwoKeys("",
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef90e),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9a7)));
        l_2.f(cookies, StringDecoder.decodeWithThreeKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x98040461),
                (char) (PrimaryKeySource.primaryKey() ^ 0x4cdef9b3),
                (char) (QuaternaryKeySource.quaternaryKey() ^ 0xba093eb9)));
        Map<String, List<n_2>> cookieMap = this.cookies;
        String host = url.i();
        l_2.b(host, StringDecoder.decodeWithTwoKeys("",
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404ce),
                (char) (SecondaryKeySource.secondaryKey() ^ 0x980404c9)));
        cookieMap.put(host, cookies);
    }
}
