/*
 * Assembles two ordered lists of Migration steps, each wrapped in a MigrationRunner that shares
 * the StatisticsRecorder. createComponents builds the startup group from the stored context alone.
 * createSession builds a per-session group from the caller's endpoint state, endpoint source and
 * application properties, and also hands that runner the MobileKeysCallback. The constructor and
 * createSession reject null arguments up front with Kotlin not-null checks, so no step is built
 * with a null input.
 */
package app.ble.gatt;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;

import storage.SharedPreferencesMigration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Queue;

/**
 * Builds the component groups used for startup and for a session.
 */
public final class SdkComponentFactory implements SdkComponent {
    private final Context context;
    private final StatisticsRecorder statistics;

    public SdkComponentFactory(Context context, StatisticsRecorder statistics) {
        // Throws if context is null; this one context reference is then passed to every step that
        // takes one, in both groups.
        Intrinsics.checkParameterIsNotNull(context,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FirstStringSeed.get() ^ 0xba093ef6),
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9ba),
                        (char) (SecondStringSeed.get() ^ 0xaa995510)));
        Intrinsics.checkParameterIsNotNull(statistics,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9ef),
                        (char) (FourthStringSeed.get() ^ 0x9804045d),
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9a1)));
        this.context = context;
        this.statistics = statistics;
    }

    @Override
    public MigrationRunner createComponents() {
        // Five new instances are built on every call and listed in this order, so moving an entry
        // changes the sequence handed to MigrationRunner.
        return new MigrationRunner(
                CollectionsKt.listOf(new Migration[]{
                        new SessionCache(context),
                        new PreferenceMigrator(context),
                        new LegacyMigrator(context),
                        new EncryptedPrefsMigrator(context, statistics),
                        new SharedPreferencesMigration(context, statistics)
                }),
                statistics
        );
    }

    /**
     * Each call builds new step instances, so no step object is shared between two sessions.
     */
    @Override
    public MigrationRunner createSession(
            MobileKeysCallback callback,
            SessionToken sessionToken,
            EndpointSource endpointSource,
            EndpointState endpointState,
            Queue<QueuedRequest> connectionQueue,
            List<? extends ApplicationProperty> applicationProperties ) {

        // All six arguments are checked before anything is constructed, so a null input fails here
        // with an exception instead of partway through building the list.
        Intrinsics.checkParameterIsNotNull(callback,
                StringDecoder.decryptWithTwoKeys("",
                        (char) (FourthStringSeed.get() ^ 0x9804045b),
                        (char) (SecondStringSeed.get() ^ 0xaa995516)));
        Intrinsics.checkParameterIsNotNull(sessionToken,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FirstStringSeed.get() ^ 0xba093e3a),
                        (char) (FirstStringSeed.get() ^ 0xba093eb3),
                        (char) (FirstStringSeed.get() ^ 0xba093ebc)));
        Intrinsics.checkParameterIsNotNull(endpointSource,
                StringDecoder.decryptWithTwoKeys("",
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9b3),
                        (char) (FourthStringSeed.get() ^ 0x980404cd)));
        Intrinsics.checkParameterIsNotNull(endpointState,
                StringDecoder.decryptWithTwoKeys("",
                        (char) (ThirdStringSeed.get() ^ 0x4cdef94f),
                        (char) (FirstStringSeed.get() ^ 0xba093ebf)));
        Intrinsics.checkParameterIsNotNull(connectionQueue,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FourthStringSeed.get() ^ 0x9804045d),
                        (char) (FourthStringSeed.get() ^ 0x980404c8),
                        (char) (FirstStringSeed.get() ^ 0xba093ebe)));
        Intrinsics.checkParameterIsNotNull(applicationProperties,
                StringDecoder.decryptWithTwoKeys("",
                        (char) (FourthStringSeed.get() ^ 0x9804041b),
                        (char) (FourthStringSeed.get() ^ 0x980404c1)));

        // ConnectivityGuard is listed ahead of SharedStateRepository and throws ApiException when
        // the endpoint state lacks a usable endpoint. Unlike the startup runner, this one is also
        // given the callback.
        return new MigrationRunner(
                CollectionsKt.listOf(new Migration[]{
                        new ConnectivityGuard(endpointState),
                        new SharedStateRepository(context, endpointSource, applicationProperties)
                }),
                statistics,
                callback
        );
    }
}
