package storage;

import java.security.KeyStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the key store the first time KeystoreStorage needs it.
 */
public final class KeyStoreInitializer extends Lambda<KeyStore> implements Function0<KeyStore> {
    public static final KeyStoreInitializer INSTANCE = new KeyStoreInitializer();

    private KeyStoreInitializer() {
        super(0);
    }

    @Override
    public KeyStore invoke() {
        return KeystoreStorage.KeyStoreHolder.freshKeyStore(KeystoreStorage.keyStoreHolder);
    }
}
