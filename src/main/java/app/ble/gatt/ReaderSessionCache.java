/*
 * Keeps one reader session per device address by extending DeviceCache, whose scan settings,
 * executor, callbacks and event sink come straight from the constructor. createEntry builds a
 * ReaderSession for an address and key. It attaches a signal filter that the shared
 * SignalFilterCreator makes for that same address. copyEntry goes the other way: it casts a cached
 * Beacon back to ReaderSession and returns the ReaderDevice it holds. createEntry must therefore
 * be the only source of entries that reach copyEntry.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderSessionCache extends DeviceCache<Beacon> {

    private final SignalFilterCreator signalFilterCreator;

    public ReaderSessionCache(
            ScanSettings scanSettings,
            HandlerThreadExecutor executor,
            ConnectionCallbacks callbacks,
            ConnectionEventSink connectionEventSink,
            SignalFilterCreator signalFilterCreator) {
        // Java requires the super call first, so the base cache receives these four arguments
        // before the null checks below run on them.
        super(scanSettings, executor, callbacks, connectionEventSink);
        // Each Kotlin null check throws at once on a null argument, so a half-built cache never
        // escapes the constructor.
        Intrinsics.checkParameterIsNotNull(scanSettings, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0x4cdef998), (char) (CharCodesGamma.code() ^ 0xaa995583), (char) (CharCodesAlpha.code() ^ 0xba093eb9)));
        Intrinsics.checkParameterIsNotNull(executor, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0x4cdef9e6), (char) (CharCodesGamma.code() ^ 0xaa995522), (char) (CharCodesGamma.code() ^ 0xaa995513)));
        Intrinsics.checkParameterIsNotNull(callbacks, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0x4cdef948), (char) (CharCodesGamma.code() ^ 0xaa995514)));
        Intrinsics.checkParameterIsNotNull(connectionEventSink, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x98040482), (char) (CharCodesAlpha.code() ^ 0xba093eff), (char) (CharCodesAlpha.code() ^ 0xba093ebd)));
        Intrinsics.checkParameterIsNotNull(signalFilterCreator, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0x4cdef9dc), (char) (CharCodesGamma.code() ^ 0xaa9955c9), (char) (CharCodesBeta.code() ^ 0x980404c8)));
        // Kept for the object's lifetime and called once per createEntry, so each new session gets
        // its own filter.
        this.signalFilterCreator = signalFilterCreator;
    }

    @Override
    public ReaderSession createEntry(String deviceAddress, DeviceKey deviceKey) {
        Intrinsics.checkParameterIsNotNull(deviceAddress, StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093e5e), (char) (CharCodesAlpha.code() ^ 0xba093eb8)));
        Intrinsics.checkParameterIsNotNull(deviceKey, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x9804043c), (char) (CharCodesDelta.code() ^ 0x4cdef93e), (char) (CharCodesBeta.code() ^ 0x980404cf)));
        // The filter is made from the device address alone, so two calls with the same address ask
        // the creator for two filters for that device.
        return new ReaderSession(deviceAddress, deviceKey, this.signalFilterCreator.createFilter(deviceAddress));
    }

    @Override
    public Beacon copyEntry(Beacon reader) {
        // A Beacon that is not a ReaderSession makes the cast below throw ClassCastException.
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093eda), (char) (CharCodesAlpha.code() ^ 0xba093e30), (char) (CharCodesDelta.code() ^ 0x4cdef9a3)));
        // The reader handed in is always a session created by this factory.
        ReaderDevice device = ((ReaderSession) reader).getDevice();
        // The device is checked for null before it goes back to callers that treat the result as
        // non-null.
        Intrinsics.checkExpressionValueIsNotNull(device, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x98040487), (char) (CharCodesBeta.code() ^ 0x98040415), (char) (CharCodesDelta.code() ^ 0x4cdef9a7)));
        return device;
    }
}
