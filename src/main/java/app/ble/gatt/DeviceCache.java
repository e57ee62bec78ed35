/*
 * Keeps a cache of beacons seen by a BLE scan, keyed by address, and turns sightings and expiries
 * into callbacks and connection events. Each ReaderSighting goes through addOrUpdate. It finds or
 * creates the entry through the subclass's createEntry, adjusts the count of active entries,
 * applies the sighting and reports the result of copyEntry as appeared or updated. The ResultStore
 * built here is given the same map and a function reference to removeStale, which drops entries
 * older than the scan timeout and reports them as lost. The active count is kept in step with the
 * map on every insert, state change, removal and clear.
 */
package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses decide how an entry is built from an address and key, and what object is handed to
 * callers in its place.
 */
public abstract class DeviceCache<T extends Beacon> {

    private final ConnectionCallbacks callbacks;
    private final ScanSettings settings;
    private final ConnectionEventSink eventSink;
    private final AdvertiseHolder advertiseHolder;
    private final Logger logger;
    private final Map<String, T> devices;
    private final ResultStore<T> store;
    private final BleScanner<?> scanner;
    /**
     * Number of stored entries whose state is active; whether in-range or out-of-range is reported
     * rests only on this being above zero.
     */
    private int activeCount;

    public DeviceCache(ScanSettings settings,
                       HandlerThreadExecutor executor,
                       ConnectionCallbacks callbacks,
                       ConnectionEventSink eventSink) {

        // Each constructor argument is checked for null first, so a missing one throws before any
        // field is assigned.
        Intrinsics.checkParameterIsNotNull(settings, StringDecoder.decode("",
                (char) (XorKey.value() ^ 0x9804041a),
                (char) (XorMask.value() ^ 0x4cdef962),
                (char) (XorSeed.value() ^ 0xba093ebd)));
        Intrinsics.checkParameterIsNotNull(executor, StringDecoder.decodePair("",
                (char) (XorSalt.value() ^ 0xaa995510),
                (char) (XorKey.value() ^ 0x980404c0)));
        Intrinsics.checkParameterIsNotNull(callbacks, StringDecoder.decode("",
                (char) (XorSeed.value() ^ 0xba093ebc),
                (char) (XorKey.value() ^ 0x98040476),
                (char) (XorSalt.value() ^ 0xaa995514)));
        Intrinsics.checkParameterIsNotNull(eventSink, StringDecoder.decode("",
                (char) (XorKey.value() ^ 0x980404ff),
                (char) (XorKey.value() ^ 0x98040408),
                (char) (XorSalt.value() ^ 0xaa995513)));
        this.settings = settings;
        this.callbacks = callbacks;
        this.eventSink = eventSink;

        Logger classLogger = LoggerFactory.getLogger(DeviceCache.class);
        // A null logger from the factory throws a NullPointerException rather than leaving the
        // field null.
        if (classLogger == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        logger = classLogger;
        // The map is synchronized and keeps insertion order, so findByAddress returns the
        // earliest-added match and equal RSSI values keep that order after sorting.
        devices = Collections.synchronizedMap(new LinkedHashMap<>());
        Intrinsics.checkExpressionValueIsNotNull(devices, StringDecoder.decodePair("",
                (char) (XorMask.value() ^ 0x4cdef99c),
                (char) (XorSeed.value() ^ 0xba093ebe)));

        // Lets the store call back into removeStale with the current time.
        final class StaleRemover extends FunctionReference implements Function1 {
            /**
             * Arity 1, with this cache as the receiver that invoke calls back into.
             */
            public StaleRemover(DeviceCache<T> cache) {
                super(1, cache);
            }

            @Override
            public Object invoke(Object o) {
                // The argument is cast to Number and unboxed to a long, so anything other than a
                // Number throws ClassCastException.
                invoke(((Number) o).longValue());
                return Unit.INSTANCE;
            }

            public final void invoke(long timestamp) {
                ((DeviceCache<?>) receiver).removeStale(timestamp);
            }

            /**
             * getOwner, getName and getSignature describe the referenced method for Kotlin
             * reflection; they play no part in the call itself.
             */
            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(DeviceCache.class);
            }

            @Override
            public final String getName() {
                return StringDecoder.decodePair("",
                        (char) (XorKey.value() ^ 0x980404fe),
                        (char) (XorKey.value() ^ 0x980404c8));
            }

            @Override
            public final String getSignature() {
                return StringDecoder.decodePair("",
                        (char) (XorSalt.value() ^ 0xaa99558d),
                        (char) (XorKey.value() ^ 0x980404ce));
            }
        }

        // The store is given the map itself together with the remover that edits it, so both work
        // on the same entries.
        StaleRemover staleRemover = new StaleRemover(this);
        store = new ResultStore<>(devices, staleRemover);
        long scanCleanupInterval = settings.scanCleanupInterval();
        // The scanner is created here, but scanner.start is called only through restartScanner.
        scanner = new BleScanner<>(executor, store, scanCleanupInterval);
        advertiseHolder = new AdvertiseHolder(settings.defaultAdvertisementVendorData());
    }

    public abstract T createEntry(String address,
                                  DeviceKey deviceKey);

    public abstract T copyEntry(T entry);

    /**
     * Clears entries and the active count together without firing any callback or event, so no
     * onReaderLost or onIdle follows.
     */
    public void clearDevices() {
        devices.clear();
        activeCount = 0;
    }

    public final T addOrUpdate(ReaderSighting scanResult) {
        Intrinsics.checkParameterIsNotNull(scanResult, StringDecoder.decodePair("",
                (char) (XorSalt.value() ^ 0xaa995543),
                (char) (XorKey.value() ^ 0x980404ca)));
        // Emptiness is read before the insert, so onConnectionUpdate fires only for the first
        // sighting into an empty cache.
        boolean empty = devices.isEmpty();
        String address = scanResult.getAddress();
        String id = scanResult.getId();
        DeviceKey deviceKey = advertiseHolder.keyFor(id);
        final Map<String, T> deviceMap = devices;
        Intrinsics.checkExpressionValueIsNotNull(deviceMap, StringDecoder.decodePair("",
                (char) (XorSeed.value() ^ 0xba093eba),
                (char) (XorSeed.value() ^ 0xba093eb1)));
        T entry = deviceMap.get(address);

        boolean initialScan = false;
        if (entry == null) {
            Intrinsics.checkExpressionValueIsNotNull(address, StringDecoder.decodePair("",
                    (char) (XorMask.value() ^ 0x4cdef9ee),
                    (char) (XorMask.value() ^ 0x4cdef9aa)));
            Intrinsics.checkExpressionValueIsNotNull(deviceKey, StringDecoder.decode("",
                    (char) (XorSalt.value() ^ 0xaa995555),
                    (char) (XorSeed.value() ^ 0xba093ec1),
                    (char) (XorSeed.value() ^ 0xba093eba)));
            // A new entry counts toward activeCount from its own stored state, then is stored
            // under the address string exactly as given.
            entry = createEntry(address, deviceKey);
            AdvertiseUtils state = entry.getMeta().getState();
            Intrinsics.checkExpressionValueIsNotNull(state, StringDecoder.decodePair("",
                    (char) (XorSeed.value() ^ 0xba093ec8),
                    (char) (XorSeed.value() ^ 0xba093eb9)));
            if (state.isActive()) activeCount++;
            devices.put(address, entry);
            initialScan = true;
        }

        Beacon beacon = entry;
        if (!initialScan) {
            Intrinsics.checkExpressionValueIsNotNull(beacon, StringDecoder.decodePair("",
                    (char) (XorMask.value() ^ 0x4cdef902),
                    (char) (0xba093eba ^ XorSeed.value())));
            // The stored state is read before beacon.update applies this sighting, so the change
            // is measured from the stored entry to the new key. For example, stored inactive and
            // new key active raises the count by one, the reverse lowers it by one, and equal
            // states leave it unchanged.
            AdvertiseUtils oldState = beacon.getMeta().getState();
            Intrinsics.checkExpressionValueIsNotNull(oldState, StringDecoder.decodePair("",
                    (char) (XorSalt.value() ^ 0xaa995514),
                    (char) (XorSeed.value() ^ 0xba093ebd)));
            boolean wasActive = oldState.isActive();
            AdvertiseUtils newState = deviceKey.getState();
            Intrinsics.checkExpressionValueIsNotNull(newState, StringDecoder.decode("",
                    (char) (XorSeed.value() ^ 0xba093e46),
                    (char) (XorSalt.value() ^ 0xaa995575),
                    (char) (XorKey.value() ^ 0x980404c8)));
            boolean isActive = newState.isActive();
            if (wasActive != isActive) {
                if (isActive) activeCount++;
                else if (wasActive) activeCount--;
            }
        }
        // The entry is updated with the sighting, its resolved key and the configured RSSI
        // sensitivity.
        beacon.update(scanResult, deviceKey, settings.rssiSensitivity());
        // The in-range or out-of-range event is sent on every sighting, not only when the count
        // crosses zero; with activeCount at 2, each call repeats onReadersInRange.
        if (empty) eventSink.onConnectionUpdate();
        if (activeCount > 0) {
            eventSink.onReadersInRange();
        } else {
            eventSink.onReadersOutOfRange();
        }

        Intrinsics.checkExpressionValueIsNotNull(beacon, StringDecoder.decodePair("",
                (char) (XorSalt.value() ^ 0xaa99558c),
                (char) (XorKey.value() ^ 0x980404ce)));
        // Callbacks and the caller receive the same object returned by copyEntry, not the map's
        // stored entry.
        T e = copyEntry(entry);
        if (initialScan) {
            callbacks.onReaderAppeared(e);
        } else {
            callbacks.onReaderUpdated(e);
        }
        return e;
    }

    /**
     * Walks values in insertion order and compares addresses ignoring case, unlike the exact-key
     * lookup in addOrUpdate; returns null when nothing matches.
     */
    public final T findByAddress(String address) {
        Intrinsics.checkParameterIsNotNull(address, StringDecoder.decodePair("",
                (char) (XorSeed.value() ^ 0xba093ef1),
                (char) (XorMask.value() ^ 0x4cdef9a6)));
        Beacon beacon = null;
        for (Beacon candidate : devices.values()) {
            if (StringsKt.equals(candidate.address(), address, true)) {
                beacon = candidate;
                break;
            }
        }

        return (T) beacon;
    }

    /**
     * pauseScanner only stops the scanner; this is the only path that starts it again.
     */
    public void restartScanner() {
        scanner.stop();
        startScanner();
    }

    private final void startScanner() {
        scanner.start();
    }

    /**
     * wasEmpty ensures onIdle fires only when this call empties a cache that held entries; an
     * already empty cache stays silent.
     */
    public final void removeStale(long timestamp) {
        boolean wasEmpty = devices.isEmpty();
        // With timestamp 10000 and scanTimeout 3000, expireTime is 7000. An entry last seen at
        // 6999 is removed, and one seen at 7000 stays, since the test below is strict.
        long expireTime = timestamp - settings.scanTimeout();
        // Removes entries last seen before expireTime and reports each removal.
        final class ExpiredEntryFilter extends Lambda implements Function1 {
            public ExpiredEntryFilter() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                return filter((Map.Entry<String, T>) o);
            }

            /**
             * Returns true to remove the entry; its side effects run while the entry is still in
             * the map.
             */
            public final boolean filter(Map.Entry<String, T> entry) {
                Intrinsics.checkParameterIsNotNull(entry, StringDecoder.decode("",
                        (char) (XorSeed.value() ^ 0xba093e39),
                        (char) (XorSalt.value() ^ 0xaa9955ce),
                        (char) (XorKey.value() ^ 0x980404cb)));
                T entry1 = entry.getValue();
                Intrinsics.checkExpressionValueIsNotNull(entry1, StringDecoder.decode("",
                        (char) (XorKey.value() ^ 0x980404be),
                        (char) (XorSeed.value() ^ 0xba093ed8),
                        (char) (XorSalt.value() ^ 0xaa995513)));
                long timestamp = entry1.getScanResult().getTimestamp();
                final boolean expired = expireTime > timestamp;
                if (!expired) return false;
                getLogger(DeviceCache.this);
                AdvertiseUtils state = entry1.getMeta().getState();
                Intrinsics.checkExpressionValueIsNotNull(state, StringDecoder.decode("",
                        (char) (XorSeed.value() ^ 0xba093e59),
                        (char) (XorSeed.value() ^ 0xba093e96),
                        (char) (XorSeed.value() ^ 0xba093ebb)));
                // Only an active entry lowers the count, and onReadersOutOfRange is sent once the
                // count falls below 1, for example from 1 to 0.
                if (state.isActive()) {
                    setActiveCount(DeviceCache.this, getActiveCount(DeviceCache.this) - 1);
                    if (getActiveCount(DeviceCache.this) < 1) {
                        getLogger(DeviceCache.this);
                        getEventSink(DeviceCache.this).onReadersOutOfRange();
                    }
                }
                // Every expired entry, active or not, is reported through onReaderLost with the
                // result of copyEntry.
                T e2 = copyEntry(entry1);
                getCallbacks(DeviceCache.this).onReaderLost(e2);
                return expired;
            }

        }
        ExpiredEntryFilter expiredEntryFilter = new ExpiredEntryFilter();
        // removeAll walks the entry set with the filter and drops each entry for which it returns
        // true.
        CollectionsKt.removeAll(devices.entrySet(), expiredEntryFilter);
        if (devices.isEmpty() && !wasEmpty) {
            eventSink.onIdle();
        }
    }

    public void pauseScanner() {
        scanner.stop();
    }

    /**
     * Returns a new list ordered by RssiComparator, strongest signal first; sortedWith is stable,
     * so equal RSSI keeps insertion order.
     */
    public final List<T> getDevices() {
        return sortedByRssi();
    }

    private final List<T> sortedByRssi() {
        RssiComparator<T> rssiComparator = new RssiComparator<>();
        return CollectionsKt.sortedWith(devices.values(), rssiComparator);
    }

    /**
     * These static accessors let the nested filter class read and change private state of the
     * cache that created it.
     */
    public static final ConnectionEventSink getEventSink(DeviceCache<?> self) {
        return self.eventSink;
    }

    public static final void setActiveCount(DeviceCache<?> self, int value) {
        self.activeCount = value;
    }

    public static final int getActiveCount(DeviceCache<?> self) {
        return self.activeCount;
    }

    public static final Logger getLogger(DeviceCache<?> self) {
        return self.logger;
    }

    public static final ConnectionCallbacks getCallbacks(DeviceCache<?> self) {
        return self.callbacks;
    }
}
