package app.ble.gatt;

import storage.KeyParams;

/**
 * Encryption with the SDK's stored keys.
 */
public interface CryptoOperations {
    boolean isAvailable();

    /** Makes the key under the alias anew and answers the alias that it is kept under. */
    String decryptString(String alias);

    void clearAll();

    byte[] encryptParams(KeyParams params);

    KeyParams decryptParams(byte[] payload, String alias);
}
