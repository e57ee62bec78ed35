package app.ble.gatt;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;

import i.b0.d.l_2;
import i.w.j_2;

import java.util.List;
import java.util.Queue;

/**
 * Builds the component groups used for startup and for a session.
 */
public final class SdkComponentFactory implements SdkComponent {
    private final Context context;
    private final KeyStorage config;

    public SdkComponentFactory(Context context, KeyStorage config) {
        l_2.f(context,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FirstStringSeed.get() ^ 0xba093ef6),
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9ba),
                        (char) (SecondStringSeed.get() ^ 0xaa995510)));
        l_2.f(config,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9ef),
                        (char) (FourthStringSeed.get() ^ 0x9804045d),
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9a1)));
        this.context = context;
        this.config = config;
    }

    @Override
    public ComponentGroup createComponents() {
        return new ComponentGroup(
                j_2.h(new Migration[]{
                        new SessionCache(context),
                        new PreferenceMigrator(context),
                        new LegacyMigrator(context),
                        new EncryptedPrefsMigrator(context, config),
                        new SecureKeyStorage(context, config)
                }),
                config
        );
    }

    @Override
    public ComponentGroup createSession(
            MobileKeysCallback callback,
            SessionToken sessionToken,
            StorageConfig storageConfig,
            ConnectionState connectionState,
            Queue<QueuedRequest> connectionQueue,
            List<? extends ApplicationProperty> applicationProperties ) {

        l_2.f(callback,
                StringDecoder.decryptWithTwoKeys("",
                        (char) (FourthStringSeed.get() ^ 0x9804045b),
                        (char) (SecondStringSeed.get() ^ 0xaa995516)));
        l_2.f(sessionToken,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FirstStringSeed.get() ^ 0xba093e3a),
                        (char) (FirstStringSeed.get() ^ 0xba093eb3),
                        (char) (FirstStringSeed.get() ^ 0xba093ebc)));
        l_2.f(storageConfig,
                StringDecoder.decryptWithTwoKeys("",
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9b3),
                        (char) (FourthStringSeed.get() ^ 0x980404cd)));
        l_2.f(connectionState,
                StringDecoder.decryptWithTwoKeys("",
                        (char) (ThirdStringSeed.get() ^ 0x4cdef94f),
                        (char) (FirstStringSeed.get() ^ 0xba093ebf)));
        l_2.f(connectionQueue,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FourthStringSeed.get() ^ 0x9804045d),
                        (char) (FourthStringSeed.get() ^ 0x980404c8),
                        (char) (FirstStringSeed.get() ^ 0xba093ebe)));
        l_2.f(applicationProperties,
                StringDecoder.decryptWithTwoKeys("",
                        (char) (FourthStringSeed.get() ^ 0x9804041b),
                        (char) (FourthStringSeed.get() ^ 0x980404c1)));

        return new ComponentGroup(
                j_2.h(new Migration[]{
                        new ConnectivityGuard(connectionState),
                        new ApplicationComponent(context, storageConfig, applicationProperties)
                }),
                config,
                callback
        );
    }
}
