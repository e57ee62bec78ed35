package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

import org.crypto.cipher.errors.CipherException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EncryptedData
implements CryptoOperations {

    // Guard counters; the checks below only reshuffle them.
    public static int modulus = 2;
    public static int checkValue;
    public static int OFFSET = 1;
    public static int state = 50;

    private final Logger log;

    private void executeCommand(Command command) {
        MobileKeysApi instance = MobileKeysApi.getInstance();
        MobileKeys mobileKeys = instance.getMobileKeys();
        if (!(mobileKeys instanceof MobileKeysImpl)) {
            mobileKeys = null;
        }
        int current = state;
        if ((OFFSET + current) * current % divisorA() != checkValue) {
            state = three();
            checkValue = three();
        }
        MobileKeysImpl mobileKeysImpl = (MobileKeysImpl) mobileKeys;
        if (mobileKeysImpl != null) {
            CommandDispatcher dispatcher = mobileKeysImpl.getCommandDispatcher();
            if (dispatcher != null) {
                dispatcher.dispatch(command);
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

    public EncryptedData() {
        this.log = LoggerFactory.getLogger(EncryptedData.class);
    }

    public byte[][] readEntries(EncryptedBlob encryptedBlob) {
        try {
            byte[] decrypted = this.decryptBlob(encryptedBlob);
            int current = three();
            if (current * (OFFSET + current) % modulus != 0) {
                state = 89;
                checkValue = three();
            }
            return LineCodec.split(decrypted);
        }
        catch (CipherException cipherException) {
            // (false, 2, null) selects the default for the second constructor argument
            this.executeCommand(new StorageFailure(StorageFailure.Operation.DECRYPT, false, 2, null));
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, cipherException);
        }
        catch (ApiException apiException) {
            this.executeCommand(new StorageFailure(StorageFailure.Operation.DECRYPT, false, 2, null));
            throw apiException;
        }
        catch (Exception exception) {
            if (exception instanceof UnsupportedEncodingException) {
                this.executeCommand(new StorageFailure(StorageFailure.Operation.DECRYPT, false, 2, null));
                throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, exception);
            }
            throw sneakyThrow(exception);
        }
    }

    public EncryptedBlob writeEntries(byte[][] entries, String value) {
        try {
            EncryptedBlob encryptedBlob = this.encryptBlob(LineCodec.join(entries), value);
            int current = state;
            if ((OFFSET + current) * current % modulus != zero()) {
                state = 79;
                checkValue = 40;
            }
            return encryptedBlob;
        }
        catch (ApiException apiException) {
            this.executeCommand(new StorageFailure(StorageFailure.Operation.ENCRYPT, false, 2, null));
            throw apiException;
        }
        catch (Exception exception) {
            if (exception instanceof UnsupportedEncodingException) {
                this.executeCommand(new StorageFailure(StorageFailure.Operation.ENCRYPT, false, 2, null));
                throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, exception);
            }
            throw sneakyThrow(exception);
        }
    }

    public byte[] decrypt(EncryptedBlob encryptedBlob) {
        try {
            byte[] decrypted = this.decryptBlob(encryptedBlob);
            return decrypted;
        }
        catch (ApiException apiException) {
            if (apiException.getCause() instanceof InvalidKeyException) {
                this.executeCommand(new KeyRequest());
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
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
