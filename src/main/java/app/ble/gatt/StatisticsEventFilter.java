/*
 * Decides which statistics records pass by checking each record's kind name against an
 * allowed-name set. That set comes from shared preferences and falls back to the names of every
 * Records.Kind. The constructor builds the filter and then starts an asynchronous GET to an
 * endpoint URL, passing this instance to the callback. The static accessors let other code read
 * the preferences and the current filter and swap the filter out.
 */
package app.ble.gatt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter;

import d.a.a.a.a;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StatisticsEventFilter implements EventFilter {

    private final SharedPreferences preferences;

    private final EndpointApi endpointApi;

    private final String baseUrl;

    private final Executor executor;

    /**
     * The only mutable field, replaced through setEventFilter; filterEvent reads it on every call.
     */
    private ValidEventFilter eventFilter;

    private static final Logger logger = LoggerFactory.getLogger(StatisticsEventFilter.class);

    public static final UrlBuilder urlBuilder = new UrlBuilder(null);

    private static final String decodedTextFirst = StringDecoder.decode("", (char) (MaskSource.mask() ^ 0x4cdef939), (char) (SeedSource.seed() ^ 0xba093ebf));

    private static final String decodedTextSecond = StringDecoder.decode("", (char) (SeedSource.seed() ^ 0xba093e37), (char) (SaltSource.salt() ^ 0x980404c1));

    public StatisticsEventFilter(Context context, String userAgentTag) {
        // A mask of 48 sets both 16 and 32, so the null base URL and executor passed here are
        // ignored. The URL is built from the context and the executor is
        // AsyncTask.THREAD_POOL_EXECUTOR.
        this(context, userAgentTag, PreferenceHelper.getHelper(context), new HttpEndpointClient(null, 0, 0, 0, false, 31, null), null, null, 48, null);
    }

    public StatisticsEventFilter(Context context, String userAgentTag, SharedPreferences preferences, EndpointApi endpointApi, String baseUrl, Executor executor) {
        this.preferences = preferences;
        this.endpointApi = endpointApi;
        this.baseUrl = baseUrl;
        this.executor = executor;
        Set<String> defaultEvents = createEventNameSet();
        // A stored set replaces the defaults completely; the defaults apply only when the key is
        // absent.
        Set<String> events = this.preferences.getStringSet(StringDecoder.decode2("", (char) (OffsetSource.offset() ^ 0xaa995539), (char) (SeedSource.seed() ^ 0xba093e8b), (char) (MaskSource.mask() ^ 0x4cdef9a5)), defaultEvents);
        // A null set would raise a NullPointerException here, before any filter exists.
        if (events == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.eventFilter = new ValidEventFilter(events);
        // Runs last, after baseUrl, endpointApi, executor and eventFilter are all assigned,
        // because the request uses them.
        sendStatistics();
    }

    // Bit 0x10 derives the base URL from the context, bit 0x20 selects the default executor.
    public StatisticsEventFilter(Context context, String userAgentTag, SharedPreferences sharedPreferences, EndpointApi endpointApi, String baseUrl, Executor executor, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, userAgentTag, sharedPreferences, endpointApi, (defaultsMask & 16) != 0 ? UrlBuilder.buildUrl(urlBuilder, AppInfo.getPackageName(context), userAgentTag) : baseUrl, (defaultsMask & 32) != 0 ? AsyncTask.THREAD_POOL_EXECUTOR : executor);
    }

    /**
     * Yields one entry per Records.Kind value; kinds that share a name collapse into one entry.
     */
    private final Set<String> createEventNameSet() {
        HashSet<String> events = new HashSet<>();
        for (Records.Kind kind : Records.Kind.values()) {
            events.add(kind.getName());
        }
        return events;
    }

    public static final SharedPreferences getPreferences(StatisticsEventFilter filter) {
        return filter.preferences;
    }

    public static final void setEventFilter(StatisticsEventFilter filter, ValidEventFilter eventFilter) {
        filter.eventFilter = eventFilter;
    }

    /**
     * The task runs on the injected executor rather than AsyncTask's default serial one.
     */
    private final void executeTask(AsyncTask<Void, Void, ?> task) {
        task.executeOnExecutor(this.executor, new Void[0]);
    }

    public static final Logger getLogger() {
        return logger;
    }

    public static final ValidEventFilter getEventFilter(StatisticsEventFilter filter) {
        return filter.eventFilter;
    }

    private final void sendStatistics() {
        String endpointUrl = this.baseUrl;
        // A null URL, for example when building it failed, means no request is sent at all.
        if (endpointUrl != null) {
            // Sends a GET with no body; failures go to UnhandledErrorHandler and results go to
            // EventFilterCallback.
            AsyncTask<Void, Void, ?> createAsyncTask = AsyncTaskKt.createAsyncTask(this.endpointApi.createDeferred(endpointUrl, Method.GET, null), UnhandledErrorHandler.INSTANCE, new EventFilterCallback(this));
            executeTask(createAsyncTask);
        }
    }

    @Override
    public List<RecordBase> filterEvents(Iterable<? extends RecordBase> iterable) {
        Intrinsics.checkParameterIsNotNull(iterable, StringDecoder.decode2("", (char) (OffsetSource.offset() ^ 0xaa9955c4), (char) (SaltSource.salt() ^ 0x980404ce), (char) (SeedSource.seed() ^ 0xba093eba)));
        return EventFilter.DefaultImpls.filterEvents(this, iterable);
    }

    @Override
    public RecordBase filterEvent(RecordBase record) {
        Intrinsics.checkParameterIsNotNull(record, StringDecoder.decode("", (char) (MaskSource.mask() ^ 0x4cdef9ab), (char) (SeedSource.seed() ^ 0xba093ebd)));
        String eventName = record.getKind().getName();
        // Matching uses the exact kind name. If the stored set holds one name, records of every
        // other kind get null, which marks them dropped.
        if (!this.eventFilter.getEvents().contains(eventName)) {
            return null;
        }
        return record;
    }

    public static final class UrlBuilder {
        private UrlBuilder() {
        }

        public UrlBuilder(DefaultConstructorMarker marker) {
            this();
        }

        public static final String buildUrl(UrlBuilder builder, String urlString, String userAgentTag) {
            return builder.buildUrlFor(urlString, userAgentTag);
        }

        /**
         * Returns null instead of throwing when the input is not a valid URL or the URI cannot be
         * built.
         */
        private final String buildUrlFor(String urlString, String userAgentTag) {
            String userAgent = buildUserAgent(userAgentTag);
            try {
                URL url = new URL(urlString);
                // The user-agent text is appended directly to the path with no separator, so a
                // path "/api" ends up as "/api" followed by the agent text. User info, query and
                // fragment are dropped, and port -1 (none given) stays absent. The multi-argument
                // URI constructor percent-encodes characters illegal in a path, such as spaces in
                // a device model name.
                return new URI(url.getProtocol(), null, url.getHost(), url.getPort(), Intrinsics.stringPlus(url.getPath(), userAgent), null, null).toURL().toExternalForm();
            } catch (MalformedURLException e) {
                return null;
            } catch (URISyntaxException e) {
                return null;
            }
        }

        private final String buildUserAgent(String userAgentTag) {
            // The result is a fixed prefix, then manufacturer/model/OS release, then a fixed
            // separator, then the tag, and it always ends in '/'.
            return a.b(StringDecoder.decode2("", (char) (OffsetSource.offset() ^ 0xaa9955f3), (char) (SaltSource.salt() ^ 0x98040488), (char) (SeedSource.seed() ^ 0xba093ebf)))
                    .append(Build.MANUFACTURER).append('/').append(Build.MODEL).append('/')
                    .append(Build.VERSION.RELEASE)
                    .append(StringDecoder.decode2("", (char) (SeedSource.seed() ^ 0xba093e9b), (char) (OffsetSource.offset() ^ 0xaa9955b7), (char) (SeedSource.seed() ^ 0xba093ebb)))
                    .append(userAgentTag).append('/')
                    .toString();
        }
    }

}
