/*
 * Implements the Mobile Keys SDK NetworkReaderController with a fixed NetworkParameters and
 * EventBus. openNetworkReader hands the work to an OpenReaderTask through runAsync and returns at
 * once. openNetworkReaderSynchronous instead runs the APDU exchange on the calling thread and
 * returns its boolean.
 */
package app.ble.gatt;

import android.net.Uri;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;
import com.assaabloy.mobilekeys.api.network.NetworkReaderController;

import kotlin.jvm.internal.Intrinsics;

/**
 * [MobileKeysNetworkReader] implements network reader controller.
 * It has two possible operations: asynchronous or synchronous.
 *
 * */
public final class MobileKeysNetworkReader implements NetworkReaderController {

    /**
     * Returned by networkConfiguration and placed into every SyncRequest.
     */
    private final NetworkParameters configuration;

    /**
     * Given to each NetworkConnectionEventSource, so connection events from every synchronous open
     * go to this bus.
     */
    private final EventBus eventBus;

    /**
     * Constructor with [NetworkParameters] and [EventBus]
     * @param configuration [NetworkParameters] network parameters
     * @param eventBus [EventBus] the bus the network connection events go on
     * */
    public MobileKeysNetworkReader(final NetworkParameters configuration,
                            final EventBus eventBus) {
        // Both arguments must be non-null; checkParameterIsNotNull throws otherwise.
        Intrinsics.checkParameterIsNotNull(configuration,
                StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesDelta.code() ^ 0xaa995587),
                (char) (CharCodesAlpha.code() ^ 0xba093eb0)));
        Intrinsics.checkParameterIsNotNull(eventBus,
                StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesDelta.code() ^ 0xaa9955a4),
                (char) (CharCodesBeta.code() ^ 0x4cdef9a7)));
        this.configuration = configuration;
        this.eventBus = eventBus;
    }

    /**
     * Network configuration parameters
     * @return [NetworkParameters]
     * */
    @Override
    public NetworkParameters networkConfiguration() {
        return configuration;
    }

    /**
     * asynchronous operation of reader init.
     * @see [OpenReaderTask]
     * */
    @Override
    public void openNetworkReader(Uri uri) {
        Intrinsics.checkParameterIsNotNull(uri,
                StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesGamma.code() ^ 0x9804045c),
                (char) (CharCodesBeta.code() ^ 0x4cdef9a4)));
        // Returns before the reader is open; the task gets this controller and the uri, so it can
        // reach the same configuration and bus.
        AsyncUtilKt.runAsync(new OpenReaderTask(this, uri));
    }

    /**
     *  synchronous operation of reader init.
     *  @param uri [Uri] custom uri
     *  @return [Boolean] operation status
     * */
    @Override
    public boolean openNetworkReaderSynchronous(final Uri uri) {
        Intrinsics.checkParameterIsNotNull(uri,
                StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesBeta.code() ^ 0x4cdef976),
                (char) (CharCodesBeta.code() ^ 0x4cdef9ab)));
        // The MobileKeys instance comes from the SDK singleton, and each lookup throws if it
        // returns null.
        final MobileKeysApi instance = MobileKeysApi.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance,
                StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesBeta.code() ^ 0x4cdef9ff),
                (char) (CharCodesAlpha.code() ^ 0xba093eb8)));
        final MobileKeys mobileKeys = instance.getMobileKeys();
        Intrinsics.checkExpressionValueIsNotNull(mobileKeys,
                StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesGamma.code() ^ 0x980404d1),
                (char) (0x4cdef9ab ^ CharCodesBeta.code())));

        return ApduExchange.processApdus(
                mobileKeys,// MobileKeys instance is returned by MobileKeysApi.getInstance().getMobileKeys()
                new NetworkConnectionEventSource(new StringBuilder().append(uri.getHost()).append(uri.getPath()).append("")
                        .append(uri.getPort()).toString(), eventBus),
                new SyncRequest(configuration,uri, 0, 4,
                        null),
                ConnectionSettings.DEFAULT
        );
    }
}
