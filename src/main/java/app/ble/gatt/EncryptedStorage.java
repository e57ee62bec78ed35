/*
 * Turns lists of byte entries into encrypted blobs and back: LineCodec frames the entries, and
 * subclasses supply the cipher through decryptData and encryptPayload. Failures are reported as
 * StorageFailure records to the statistics recorder of the running MobileKeysImpl, then rethrown
 * as ApiException. The KeyParams methods adapt this: derive and deriveSecondary read Base64 key
 * and IV parts as one blob, while encryptParams and decryptParams store both parts as a two-entry
 * encrypted list, framed with its IV and alias.
 */
package app.ble.gatt;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Base64;

import storage.EncryptedData;
import storage.KeyParams;
import storage.LegacyKeyStore;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

import org.crypto.cipher.errors.CipherException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EncryptedStorage
implements CryptoOperations, LegacyKeyStore {

    // Guard counters; the checks below only reshuffle them.
    public static int modulus = 2;
    /**
     * Starts at 0, so with state 50 the check in report computes (1+50)*50 % 2 = 0 and changes
     * nothing.
     */
    public static int checkValue;
    public static int OFFSET = 1;
    public static int state = 50;

    private final Logger log;

    private void report(RecordBase record) {
        MobileKeysApi instance = MobileKeysApi.getInstance();
        MobileKeys mobileKeys = instance.getMobileKeys();
        // Nulling other implementations keeps the cast below from throwing, since casting null
        // succeeds.
        if (!(mobileKeys instanceof MobileKeysImpl)) {
            mobileKeys = null;
        }
        int current = state;
        if ((OFFSET + current) * current % divisorA() != checkValue) {
            state = three();
            checkValue = three();
        }
        // A null instance or a null recorder means the record is dropped without error.
        MobileKeysImpl mobileKeysImpl = (MobileKeysImpl) mobileKeys;
        if (mobileKeysImpl != null) {
            StatisticsRecorder statistics = mobileKeysImpl.getStatisticsRecorder();
            if (statistics != null) {
                statistics.handleMessage(record);
            }
        }
    }

    public static int divisorA() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static int three() {
        return 3;
    }

    public EncryptedStorage() {
        this.log = LoggerFactory.getLogger(EncryptedStorage.class);
    }

    public byte[][] readEntries(EncryptedData encryptedBlob) {
        try {
            byte[] decrypted = this.decryptData(encryptedBlob);
            int current = three();
            // With current 3 and modulus 2 this is 3*4 % 2 = 0, so the counters keep their values.
            if (current * (OFFSET + current) % modulus != 0) {
                state = 89;
                checkValue = three();
            }
            return LineCodec.deserializeEntries(decrypted);
        }
        catch (CipherException cipherException) {
            // (false, 2, null) selects the default for the second constructor argument
            this.report(new StorageFailure(StorageFailure.Operation.DECRYPT, false, 2, null));
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, cipherException);
        }
        catch (ApiException apiException) {
            this.report(new StorageFailure(StorageFailure.Operation.DECRYPT, false, 2, null));
            throw apiException;
        }
        catch (Exception exception) {
            // UnsupportedEncodingException is checked, so it is wrapped as a decryption failure
            // and reported.
            if (exception instanceof UnsupportedEncodingException) {
                this.report(new StorageFailure(StorageFailure.Operation.DECRYPT, false, 2, null));
                throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, exception);
            }
            // Any other exception leaves unchanged and without a report. The throw only satisfies
            // the compiler, because sneakyThrow never returns.
            throw sneakyThrow(exception);
        }
    }

    public EncryptedData writeEntries(byte[][] entries, String value) {
        try {
            EncryptedData encryptedBlob = this.encryptPayload(LineCodec.serializeEntries(entries), value);
            int current = state;
            if ((OFFSET + current) * current % modulus != zero()) {
                state = 79;
                checkValue = 40;
            }
            return encryptedBlob;
        }
        catch (ApiException apiException) {
            this.report(new StorageFailure(StorageFailure.Operation.ENCRYPT, false, 2, null));
            throw apiException;
        }
        catch (Exception exception) {
            if (exception instanceof UnsupportedEncodingException) {
                this.report(new StorageFailure(StorageFailure.Operation.ENCRYPT, false, 2, null));
                throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, exception);
            }
            throw sneakyThrow(exception);
        }
    }

    /**
     * Unlike readEntries, this returns the raw plaintext without splitting it into entries.
     */
    public byte[] decrypt(EncryptedData encryptedBlob) {
        try {
            return this.decryptData(encryptedBlob);
        }
        catch (ApiException apiException) {
            // Only a key fault is reported, as a KeyRequest. Every other ApiException is rethrown
            // without a record.
            if (apiException.getCause() instanceof InvalidKeyException) {
                this.report(new KeyRequest());
            }
            int current = state;
            if (current * (OFFSET + current) % modulus != 0) {
                state = 73;
                checkValue = three();
            }
            throw apiException;
        }
    }

    // Rethrows any throwable without declaring it.
    public abstract byte[] decryptData(EncryptedData data);

    public abstract EncryptedData encryptPayload(byte[] data, String alias);

    private static EncryptedData blobOf(KeyParams params) {
        // The key part becomes the cipher text and the IV part becomes the IV, each decoded from
        // Base64.
        return new EncryptedData(Base64.decode(params.getKeyPart()), Base64.decode(params.getIvPart()), params.getAlias());
    }

    @Override
    public byte[][] derive(KeyParams params) {
        return readEntries(blobOf(params));
    }

    @Override
    public byte[] deriveSecondary(KeyParams params) {
        return decrypt(blobOf(params));
    }

    // The key and IV parts, encrypted together, with the IV and alias of that encryption.
    @Override
    public byte[] encryptParams(KeyParams params) {
        // Both parts are UTF-8 encoded and encrypted together as two entries under the given
        // alias.
        EncryptedData blob = writeEntries(new byte[][]{params.getKeyPart().getBytes(StandardCharsets.UTF_8),
                params.getIvPart().getBytes(StandardCharsets.UTF_8)}, params.getAlias());
        // Entry order matters: decryptParams reads the cipher text at index 0, the IV at 1 and the
        // alias at 2.
        return LineCodec.serializeEntries(new byte[][]{blob.getEncryptedBytes(), blob.getIv(), blob.getAlias().getBytes(StandardCharsets.UTF_8)});
    }

    // The alias that is given replaces the one stored with the payload.
    @Override
    public KeyParams decryptParams(byte[] payload, String alias) {
        // The payload must hold at least three entries, or the indexing below throws.
        byte[][] parts = LineCodec.deserializeEntries(payload);
        byte[][] entries = readEntries(new EncryptedData(parts[0], parts[1],
                alias != null ? alias : new String(parts[2], StandardCharsets.UTF_8)));
        // The alias argument is passed on as given, so a null argument still yields a null alias
        // here.
        return new KeyParams(new String(entries[0], StandardCharsets.UTF_8), KeyParams.Defaults.defaults,
                new String(entries[1], StandardCharsets.UTF_8), KeyParams.Defaults.defaults, alias);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates as it is.
        throw (T) thrown;
    }

}
