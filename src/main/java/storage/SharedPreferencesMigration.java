/*
 * Moves key material from a plain private preferences file into an encrypted preferences file,
 * then wipes the old data. migrate() first looks for a marker entry in the plain file and returns
 * NOT_NEEDED when it is absent. Otherwise it opens the encrypted file, picks a key store by API
 * level and hands both files to the private migrate overload. That overload derives keys from
 * values in the plain file and writes them, with a digest, to the encrypted file. It clears the
 * legacy store and plain file only after a committed write.
 */
package storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import app.ble.gatt.StatisticsRecorder;
import app.ble.gatt.LineCodec;
import app.ble.gatt.Migration;
import app.ble.gatt.MigrationFailure;
import app.ble.gatt.PreferenceHelper;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no migration state between calls; each migrate() call reopens both preference files.
 */
public final class SharedPreferencesMigration implements Migration {
    private final Context context;
    private final Logger logger;
    private final StatisticsRecorder errorHandler;
    // State of the opaque checks spread through this class
    public static int junkAddend = 1;
    public static int junkValue = 75;
    public static int junkExpected;
    public static int junkModulus = 2;

    public static int junkEighty() {
        return 80;
    }
    public static int junkTwo() {
        return 2;
    }
    public static int junkZero() {
        return 0;
    }

    public SharedPreferencesMigration(Context context, StatisticsRecorder errorHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
        // A null logger is rejected here, so every later use of this.logger can assume it is set.
        Logger log = LoggerFactory.getLogger(SharedPreferencesMigration.class);
        if (log == null) {
            throw new NullPointerException();
        } else {
            this.logger = log;
        }
    }

    /**
     * Returns true only when the plain file holds a non-null string under the marker key. Because
     * clearAndStore empties the whole file, a finished migration makes this false on later runs.
     */
    private final boolean hasLegacyData(SharedPreferences sharedPreferences) {
        char key = (char) (CharCodesBeta.code()^0x4cdef91d);
        if ((junkAddend + junkValue) * junkValue % junkModulus != junkExpected){
            junkValue = 70;
            junkExpected = 36;
        }
        return sharedPreferences.getString(StringDecoder.decode("", key, (char) (CharCodesGamma.code()^0x980404cf)), null) != null;
    }

    @SuppressLint("ApplySharedPref")
    private final void clearAndStore(LegacyKeyStore legacyKeyStore, SharedPreferences sharedPreferences) {
        // The legacy store is cleared before the plain file. commit() writes synchronously, so the
        // file is already empty when storeSecure records its entry. Any failure, checked or not,
        // leaves through rethrow unchanged.
        try {
            legacyKeyStore.clearAll();
            if ((junkAddend + junkValue) * junkValue % junkModulus != junkExpected){
                junkValue = junkEighty();
                junkExpected = 40;
            }
            sharedPreferences.edit().clear().commit();
            PreferenceHelper.storeSecure(this.context, StringDecoder.decode("", (char) (CharCodesAlpha.code()^0xba093e74), (char) (CharCodesDelta.code()^0xaa995515) ), this.logger);
        } catch (Exception error) {
            throw rethrow(error);
        }
    }

    private final SharedPreferences openPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode("", (char) (CharCodesBeta.code()^0x4cdef995), (char) (CharCodesBeta.code()^0x4cdef9a7)), Context.MODE_PRIVATE);
        if ((junkAddend + junkValue) * junkValue % junkModulus != junkExpected){
            junkValue = 1;
            junkExpected = 95;
        }
        return sp;
    }

    /**
     * Returns the encrypted-file commit result. Old data is removed only when that commit
     * succeeded, so a false result leaves the plain file intact, and the next migrate() call finds
     * the marker and tries again.
     */
    private final boolean migrate(LegacyKeyStore legacyKeyStore, SharedPreferences oldPrefs, SharedPreferences prefs) {
        legacyKeyStore.getClass().getSimpleName();
        boolean commit;
        try {
            // sharedValue feeds both derivations. Missing entries arrive as null and are passed on
            // to the key store as they are.
            String sharedValue = oldPrefs.getString(StringDecoder.decode("", (char) (CharCodesAlpha.code()^0xba093eed),
                    (char) (CharCodesBeta.code()^0x4cdef9aa)), null);
            String primaryInput = oldPrefs.getString(StringDecoder.decode("", (char) (CharCodesGamma.code()^0x98040416),
                    (char) (CharCodesBeta.code()^0x4cdef9a5)), null);
            KeyParams.Tag primaryTag = KeyParams.Tag.PRIMARY;
            String primaryExtra = oldPrefs.getString(StringDecoder.decode("", (char) (CharCodesBeta.code()^0x4cdef91b),
                    (char) (CharCodesAlpha.code()^0xba093e3f), (char) (CharCodesGamma.code()^0x980404cd)), null);
            byte[][] keys = legacyKeyStore.derive(new KeyParams(primaryInput, primaryTag, primaryExtra, primaryTag, sharedValue));
            SharedPreferences.Editor editor = prefs.edit();
            // All derived keys are formatted into one string stored under a single entry.
            editor.putString(StringDecoder.decode("", (char) (CharCodesDelta.code()^0xaa995588), (char) (CharCodesDelta.code()^0xaa995513)), LineCodec.formatEntries(keys));
            String hashKey = StringDecoder.decode("", (char) (CharCodesBeta.code()^0x4cdef9f4),
                    (char) (CharCodesDelta.code()^0xaa99551c));
            // Digest over all derived keys in order
            SHA256Digest digest = new SHA256Digest();
            for (byte[] part : Arrays.asList(keys)) {
                digest.update(part, 0, part.length);
            }
            byte[] hash = new byte[digest.getDigestSize()];
            digest.doFinal(hash, 0);
            String keysHash = Base64.toBase64String(hash);
            editor.putString(hashKey, keysHash);
            String secondaryInput = oldPrefs.getString(StringDecoder.decode("", (char) (CharCodesBeta.code()^0x4cdef938), (char) (CharCodesGamma.code()^0x98040459),
                    (char) (CharCodesDelta.code()^0xaa995516)), null);
            // The secondary key is optional: with no stored input nothing is written for it. When
            // present it is stored as hex, two characters per byte, so 16 bytes become 32
            // characters.
            if (secondaryInput != null) {
                String secondaryExtra = oldPrefs.getString(StringDecoder.decode("", (char) (CharCodesBeta.code()^0x4cdef9f1),
                        (char) (CharCodesDelta.code()^0xaa99551d)), null);
                KeyParams.Tag secondaryTag = KeyParams.Tag.SECONDARY;
                byte[] secondaryKey = legacyKeyStore.deriveSecondary(new KeyParams(secondaryInput, secondaryTag, secondaryExtra, secondaryTag, sharedValue));
                String secondaryPrefKey = StringDecoder.decode("", (char) (CharCodesDelta.code()^0xaa99556b),
                        (char) (CharCodesGamma.code()^0x98040413), (char) (CharCodesBeta.code()^0x4cdef9a1));
                editor.putString(secondaryPrefKey, HexUtils.toHex(secondaryKey));
            }
            // The boolean from this synchronous commit decides whether the old data is wiped
            // below.
            commit = editor.commit();
        } catch (Exception error) {
            // An ApiException during migration wipes the old data before rethrowing, so the next
            // migrate() sees no marker and returns NOT_NEEDED. Other failures keep the old data
            // for a retry.
            if (error instanceof ApiException) {
                clearAndStore(legacyKeyStore, oldPrefs);
            }
            if ((junkAddend + junkValue) * junkValue % junkModulus != junkExpected){
                junkValue = junkEighty();
                junkExpected = junkEighty();
            }
            throw rethrow(error);
        }
        if (commit) {
            clearAndStore(legacyKeyStore, oldPrefs);
        }
        return commit;
    }

    @Override
    public Migration.MigrationResult migrate() {
        if ((junkAddend + junkValue) * junkValue % junkModulus != junkExpected){
            junkValue = junkEighty();
            junkExpected = junkEighty();
        }
        SharedPreferences sharedPreferences = openPreferences(this.context);
        if (!hasLegacyData(sharedPreferences)) {
            return MigrationResult.NOT_NEEDED;
        }

        try {
            SharedPreferences prefs = createEncryptedPreferences(this.context);
            LegacyKeyStore legacyKeyStore;
            // From API 23 (M) the key store is built over the plain preferences file; older
            // versions use LegacyKeyStoreImpl over the context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                legacyKeyStore = this.createKeyStore(sharedPreferences);
            } else {
                legacyKeyStore = this.createLegacyKeyStore();
            }
            return this.migrate(legacyKeyStore, sharedPreferences, prefs) ? MigrationResult.MIGRATED : MigrationResult.FAILED;
        } catch (Exception ex) {
            // Only security and I/O failures are reported to the recorder as STORAGE_ERROR. Every
            // exception reaching this catch is then wrapped as DATA_STORAGE_DECRYPTION_FAILED.
            if (ex instanceof GeneralSecurityException || ex instanceof IOException) {
                this.errorHandler.handleMessage(new MigrationFailure(ex, MigrationFailure.Reason.STORAGE_ERROR));
            }

            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, ex);
        }
    }

    public final LegacyKeyStore createLegacyKeyStore() {
        if (junkValue * (junkAddend + junkValue) % junkTwo() != 0){
            junkValue = junkEighty();
            junkExpected = 16;
        }
        return new LegacyKeyStoreImpl(new ContextAdapter(this.context));
    }

    public final LegacyKeyStore createKeyStore(SharedPreferences prefs) {
        KeystoreStorage storage = new KeystoreStorage(prefs);
        if ((junkAddend + junkValue) * junkValue % junkTwo() != junkZero()){
            junkValue = junkEighty();
            junkExpected = 74;
        }
        return storage;
    }

    public final SharedPreferences createEncryptedPreferences(Context context) {
        try {
            // The master key is an AES-256-GCM key held in the Android Keystore.
            MasterKey.Builder builder = new MasterKey.Builder(context, StringDecoder.decode("", (char) (CharCodesGamma.code()^0x980404be), (char) (CharCodesAlpha.code()^0xba093ebe)));
            builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey masterKey = builder.build();
            // Preference names use deterministic AES-256-SIV, so a given name always encrypts the
            // same way and lookups still work. Values use AES-256-GCM.
            EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
            EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
            String fileName = StringDecoder.decode("", (char) (CharCodesDelta.code()^0xaa995559), (char) (CharCodesBeta.code()^0x4cdef969)
                    , (char) (CharCodesBeta.code()^0x4cdef9a5));
            if (junkValue * (junkAddend + junkValue) % junkModulus != 0){
                junkValue = junkEighty();
                junkExpected = 32;
            }
            return EncryptedSharedPreferences.create(context, fileName, masterKey, keyScheme, valueScheme);
        } catch (Exception error) {
            throw rethrow(error);
        }
    }

    // Lets checked exceptions pass through without being declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception object is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(e), so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
