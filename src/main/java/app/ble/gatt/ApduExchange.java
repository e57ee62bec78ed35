package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.SeosResource;
import com.assaabloy.mobilekeys.api.SeosResourceException;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;

public final class ApduExchange {
    /**
     * Creates an {@link ApduChannel} instance.
     *
     * @param mobileKeys The {@link MobileKeys} instance to be used when creating the channel.
     * @param eventSource The source of the channel's connection events.
     * @param baseConnectionSettings The base {@link ConnectionSettings} for the channel.
     *
     * @return The created channel.
     */
    public static final ApduChannel createChannel(MobileKeys mobileKeys, ConnectionEventSource eventSource, ConnectionSettings baseConnectionSettings) {
        Intrinsics.checkParameterIsNotNull(mobileKeys, StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0x4cdef9c3), (char) (CharCodesAlpha.code() ^ 0x4cdef9a0)));
        Intrinsics.checkParameterIsNotNull(eventSource, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0xba093e01), (char) (CharCodesBeta.code() ^ 0xba093eba)));
        Intrinsics.checkParameterIsNotNull(baseConnectionSettings, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0xba093e65), (char) (CharCodesBeta.code() ^ 0xba093ebf)));
        return new ApduChannel(mobileKeys, eventSource, baseConnectionSettings);
    }

    /**
     * Opens the resource and answers every APDU command read from it through a new channel.
     *
     * @param mobileKeys The {@link MobileKeys} instance used for creating the channel.
     * @param eventSource The source of the channel's connection events, notified when the resource fails.
     * @param seosResource The {@link SeosResource} instance the APDUs are read from and written to.
     * @param baseConnectionSettings The base {@link ConnectionSettings} for the channel.
     *
     * @return {@code true} if all APDUs were processed, {@code false} if the resource failed.
     */
    public static final boolean processApdus(MobileKeys mobileKeys, ConnectionEventSource eventSource, SeosResource seosResource, ConnectionSettings baseConnectionSettings) {
        Intrinsics.checkParameterIsNotNull(mobileKeys, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0xba093e0b), (char) (CharCodesAlpha.code() ^ 0x4cdef94e), (char) (CharCodesAlpha.code() ^ 0x4cdef9a6)));
        Intrinsics.checkParameterIsNotNull(eventSource, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0xaa99552f), (char) (CharCodesBeta.code() ^ 0xba093eb1)));
        Intrinsics.checkParameterIsNotNull(seosResource, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0x9804045e), (char) (CharCodesBeta.code() ^ 0xba093eb1)));
        Intrinsics.checkParameterIsNotNull(baseConnectionSettings, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0x9804045b), (char) (CharCodesGamma.code() ^ 0xaa995515)));

        ResourceScope resourceScope = new ResourceScope();
        boolean success;

        try {
            resourceScope.register(seosResource);
            ApduChannel resourceChannel = resourceScope.register(createChannel(mobileKeys, eventSource, baseConnectionSettings));

            try {
                seosResource.open();

                for (Iterator iterator = SequencesKt.generateSequence(new ResourceReader(seosResource)).iterator(); iterator.hasNext();) {
                    ApduCommand apduCommand = (ApduCommand) iterator.next();
                    seosResource.write(resourceChannel.process(apduCommand));
                }

                success = true;
            } catch (SeosResourceException e) {
                eventSource.onResourceError();
                StatusWord unknown = StatusWord.UNKNOWN;
                Intrinsics.checkExpressionValueIsNotNull(unknown, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0xba093e1b), (char) (CharCodesAlpha.code() ^ 0x4cdef9a7)));
                Object event = eventSource.statusEvent(unknown);
                if (event != null) {
                    eventSource.getEventBus().post(event);
                }
                success = false;
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(resourceScope, e);
            }
        }
        CloseableKt.closeFinally(resourceScope, null);
        return success;
    }
}
