/*
 * Encrypts and decrypts byte payloads with symmetric keys held in a shared KeyStore under named
 * aliases, creating a key the first time an alias is used. Encryption runs encryptPayload, then
 * getOrCreateKey, then encryptWith and runCipher, and returns an EncryptedData holding the
 * ciphertext, the IV the cipher produced and the alias. decryptData reverses this with the stored
 * alias and IV. Every call reaches the same KeyStore through the static KeyStoreHolder, which
 * reads a lazily built instance. The stream buffer size is fixed at construction, and clearAll
 * removes the key of every KeyAlias value and one preferences entry.
 */
package storage;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import storage.KeyAliases.KeyAlias;

@TargetApi(Build.VERSION_CODES.M)
public class KeystoreStorage extends app.ble.gatt.EncryptedStorage
{
    private static final String labelA;
    private static final String labelB;
    /**
     * Single shared holder used by every key operation below, so all instances of this class work
     * against the same KeyStore.
     */
    public static final KeyStoreHolder keyStoreHolder;
    /**
     * Chunk size for streaming data through the cipher in runCipher; it is set once in the
     * constructor and never changes afterwards.
     */
    private final int bufferSize;
    /**
     * Read only by clearAll, which removes one entry from these preferences after the keys are
     * deleted.
     */
    private final SharedPreferences preferences;

    public static int guardA = 11;
    public static int guardB;
    public static int guardOffset = 1;
    public static int guardModulus = 2;

    /**
     * Built from KeyStoreInitializer.INSTANCE; the factory runs on the first getValue call, and
     * every later call returns that same KeyStore.
     */
    private static final Lazy keyStoreLazy;
    /**
     * Ordered list of buffer-size candidates; the constructor uses the first whose predicate
     * returns true.
     */
    private final List<Candidate> candidates;
    /**
     * Key length in bits passed to the key generation spec in createKey.
     */
    private static final int KEY_SIZE = 128;
    private final Logger logger;

    static
    {
        labelA = StringDecoder.decodeA("", (char) (CharCodesGamma.code() ^ 0x980404af), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eb6), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebb));
        labelB = StringDecoder.decodeB("", (char) (CharCodesDelta.code() ^ 0xaa9955be), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eb1));

        keyStoreHolder = new KeyStoreHolder(null);
        final Function0<KeyStore> keyStoreFactory = KeyStoreInitializer.INSTANCE;
        int current = guardA;
        if (((guardOffset + current) * current) % guardModulus != guardB)
        {
            guardA = 82;
            guardB = 22;
        }
        // kotlin's lazy with no mode argument is synchronized, so concurrent first accesses still
        // run the factory only once.
        keyStoreLazy = LazyKt.lazy(keyStoreFactory);
    }

    public static int guardOffsetValue()
    {
        return 1;
    }

    /**
     * The preferences are stored but not read here; the key store itself is not touched until a
     * key operation runs.
     */
    public KeystoreStorage(SharedPreferences preferences)
    {
        this.preferences = preferences;

        Logger logger = LoggerFactory.getLogger(KeystoreStorage.class);
        // A null logger ends construction with a NullPointerException, so logger, candidates and
        // bufferSize are assigned only on the normal path.
        if (logger != null)
        {
            this.logger = logger;
            candidates = CollectionsKt.listOf(new Candidate(BufferSizeCondition.INSTANCE, 2048));
            // Buffer size of the first candidate whose condition holds, otherwise 16384.
            Iterator<Candidate> iterator = candidates.iterator();
            Object obj = null;
            while (iterator.hasNext())
            {
                Object element = iterator.next();
                Candidate candidate = (Candidate) element;
                if (candidate.predicate().invoke())
                {
                    obj = element;
                    break;
                }
            }
            Candidate candidate = (Candidate) obj;
            // With the single candidate, bufferSize is 2048 when BufferSizeCondition returns true
            // and 16384 when it returns false.
            bufferSize = candidate != null ? candidate.getSize() : 16384;
        }
        else
        {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static int guardResetValue()
    {
        return 52;
    }

    public static int guardModulusValue()
    {
        return 2;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private final byte[] decryptWith(byte[] encryptedBytes, Key key, byte[] iv)
    {
        try
        {
            Cipher cipher = getCipher();
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            // Cipher and stream failures both become an ApiException carrying
            // DATA_STORAGE_DECRYPTION_FAILED.
            return runCipher(cipher, encryptedBytes);
        }
        catch (GeneralSecurityException e)
        {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
        }
        catch (IOException e)
        {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private final EncryptedData encryptWith(byte[] data, Key key, String alias)
    {
        try
        {
            Cipher cipher = getCipher();
            // No IV is passed here, so the provider generates one, which getIV reads back on the
            // next line.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return new EncryptedData(runCipher(cipher, data), cipher.getIV(), alias);
        }
        catch (InvalidKeyException e)
        {
            // An InvalidKeyException gets a message that adds the alias and the key's algorithm
            // and format, then the encoded length.
            StringBuilder message = (new StringBuilder()).append(StringDecoder.decodeB("", (char) (CharCodesGamma.code() ^ 0x980404ea), (char) (CharCodesBeta.code() ^ 0x4cdef9a0))).append(alias).append(StringDecoder.decodeB("", (char) (CharCodesBeta.code() ^ 0x4cdef9c9), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebe))).append(key.getAlgorithm()).append(StringDecoder.decodeB("", (char) (CharCodesBeta.code() ^ 0x4cdef90b), (char) (CharCodesDelta.code() ^ 0xaa995517))).append(key.getFormat()).append(StringDecoder.decodeB("", (char) (CharCodesDelta.code() ^ 0xaa995562), (char) (CharCodesDelta.code() ^ 0xaa995515))).append(StringDecoder.decodeA("", (char) (CharCodesGamma.code() ^ 0x98040414), (char) (CharCodesBeta.code() ^ 0x4cdef90f), (char) (CharCodesDelta.code() ^ 0xaa995510)));
            byte[] encoded = key.getEncoded();
            // getEncoded may return null, so a fixed text takes the place of the length in that
            // case.
            message = message.append(encoded != null ? String.valueOf(encoded.length) : StringDecoder.decodeB("", (char) (CharCodesBeta.code() ^ 0x4cdef96d), (char) (CharCodesGamma.code() ^ 0x980404c9)));
            String text = message.toString();
            RuntimeException failure = new RuntimeException(text, e);
            int current = guardA;
            if (((guardOffset + current) * current) % guardModulus != guardB)
            {
                guardA = 15;
                guardB = 36;
            }
            throw failure;
        }
        catch (GeneralSecurityException e)
        {
            // Other failures are wrapped in a plain RuntimeException; encryptPayload then wraps
            // that again in an ApiException.
            throw new RuntimeException(e);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the shared lazy KeyStore without forcing it; KeyStoreHolder calls getValue on it.
     */
    public static final Lazy getKeyStoreLazy()
    {
        Lazy previousKeyStore = keyStoreLazy;
        int current = guardA;
        if ((current * (guardOffset + current)) % guardModulus != 0)
        {
            guardA = guardResetValue();
            guardB = guardResetValue();
        }
        return previousKeyStore;
    }

    /**
     * Pushes the payload through the cipher in bufferSize chunks and returns everything written,
     * for encryption and decryption alike.
     */
    private final byte[] runCipher(Cipher cipher, byte[] payload) throws IOException
    {
        ByteArrayInputStream input = new ByteArrayInputStream(payload);
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        // The cipher writes its output into the byte array stream as data passes through.
        CipherOutputStream output = new CipherOutputStream(encrypted, cipher);
        try
        {
            ByteStreamsKt.copyTo(input, output, bufferSize);
            input.close();
            // Closing the CipherOutputStream finishes the cipher and writes the final block, so
            // output must be closed before the bytes are read.
            output.close();
        }
        catch (Throwable e)
        {
            try
            {
                // On failure the stream is still closed and any close error is dropped, so the
                // original exception is the one rethrown.
                output.close();
            }
            catch (IOException ignored)
            {
            }
            throw e;
        }
        // Read after close so the final block is included; reading before close would return
        // truncated output.
        byte[] result = encrypted.toByteArray();

        int current = guardA;
        if ((current * (guardOffset + current)) % guardModulus != 0)
        {
            guardA = 1;
            guardB = 3;
        }
        return result;
    }

    /**
     * Returns a new Cipher on every call, so no cipher state is shared between operations.
     */
    public Cipher getCipher()
    {
        try
        {
            int current = guardA;
            if (((guardOffset + current) * current) % guardModulus != guardB)
            {
                guardA = guardResetValue();
                guardB = 93;
            }
            return Cipher.getInstance(StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eb2), (char) (CharCodesBeta.code() ^ 0x4cdef9a7)));
        }
        catch (Throwable e)
        {
            // The caught exception is rethrown unchanged rather than wrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean isAvailable()
    {
        int current = guardA;
        if (((guardOffset + current) * current) % guardModulusValue() != guardB)
        {
            guardA = guardResetValue();
            guardB = guardResetValue();
        }
        return false;
    }

    @Override
    public String decryptString(String alias)
    {
        try
        {
            String keyAlias = KeyAlias.resolve(alias, KeyAlias.DEFAULT).getAlias().name();
            int current = guardA;
            if ((current * (guardOffset + current)) % guardModulus != 0)
            {
                guardA = 46;
                guardB = 32;
            }
            // The delete must come first: getOrCreateKey returns an existing key, so without it no
            // new key would be made.
            deleteKey(keyAlias);
            getOrCreateKey(keyAlias);
            return keyAlias;
        }
        catch (Exception e)
        {
            throw new ApiException(InternalErrorCode.INTERNAL_ERROR, e);
        }
    }

    /**
     * Does nothing when the alias is absent, including when containsKey cannot read the store.
     */
    public void deleteKey(String alias)
    {
        if (!containsKey(alias))
        {
            return;
        }
        if (((guardA + guardOffsetValue()) * guardA) % guardModulus != guardB)
        {
            guardA = guardResetValue();
            guardB = guardResetValue();
        }
        try
        {
            KeyStoreHolder.keyStore(keyStoreHolder).deleteEntry(alias);
        }
        catch (KeyStoreException e)
        {
            // A failed removal is ignored.
        }
    }

    @Override
    public byte[] decryptData(EncryptedData data)
    {
        try
        {
            String alias = data.getAlias();
            Key key = getOrCreateKey(alias);
            byte[] encryptedData = data.getEncryptedBytes();
            int current = guardA;
            if (((guardOffset + current) * current) % guardModulus != guardB)
            {
                guardA = 84;
                guardB = guardResetValue();
            }
            byte[] initVector = data.getIv();
            return decryptWith(encryptedData, key, initVector);
        }
        catch (Exception e)
        {
            // ApiExceptions from decryptWith are caught here too and wrapped again, so the
            // original cause sits one level deeper.
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
        }
    }

    /**
     * Returns true only when the store answers that the alias exists; a KeyStoreException gives
     * false.
     */
    public boolean containsKey(String alias)
    {
        int current = guardA;
        if (((guardOffset + current) * current) % guardModulus != guardB)
        {
            guardA = guardResetValue();
            guardB = 95;
        }
        boolean found = false;
        try
        {
            found = KeyStoreHolder.keyStore(keyStoreHolder).containsAlias(alias);
        }
        catch (KeyStoreException e)
        {
            // An unreadable key store counts as not containing the alias.
        }
        return found;
    }

    @Override
    public EncryptedData encryptPayload(byte[] data, String alias)
    {
        try
        {
            // The alias goes through KeyAlias.resolve with DEFAULT, and the name of the result,
            // not the raw argument, becomes the key alias.
            String keyAlias = KeyAlias.resolve(alias, KeyAlias.DEFAULT).name();
            Key key = getOrCreateKey(keyAlias);
            return encryptWith(data, key, keyAlias);
        }
        catch (Exception e)
        {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public Key createKey(String alias)
    {
        try
        {
            int current = guardA;
            if ((current * (guardOffsetValue() + current)) % guardModulus != 0)
            {
                guardA = 58;
                guardB = 47;
            }

            KeyGenerator keyGenerator = KeyGenerator.getInstance(StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e7f), (char) (CharCodesGamma.code() ^ 0x980404ce)), StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e92), (char) (CharCodesDelta.code() ^ 0xaa99550f), (char) (CharCodesGamma.code() ^ 0x980404cd)));

            // Keys need no user authentication and use the 128-bit KEY_SIZE.
            keyGenerator.init((new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT))
                .setBlockModes(StringDecoder.decodeB("", (char) (CharCodesDelta.code() ^ 0xaa9955eb), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebb)))
                .setEncryptionPaddings(StringDecoder.decodeB("", (char) (CharCodesGamma.code() ^ 0x980404c0), (char) (CharCodesBeta.code() ^ 0x4cdef9aa)))
                .setUserAuthenticationRequired(false)
                .setRandomizedEncryptionRequired(false)
                .setKeySize(KEY_SIZE)
                .build()
            );

            // Failures in generator lookup, spec or generation reach the caller unchanged through
            // sneakyThrow.
            return keyGenerator.generateKey();
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the stored key for the alias, or creates one when none is found.
     */
    public Key getOrCreateKey(String alias)
    {
        try
        {
            int current = guardA;
            if (((guardOffset + current) * current) % guardModulus != guardB)
            {
                guardA = guardResetValue();
                guardB = 41;
            }

            KeyStoreHolder holder = keyStoreHolder;
            // Entries are read with a null password.
            Key key = KeyStoreHolder.keyStore(holder).getKey(alias, null);
            // A new key is made when getKey returns null or the alias is no longer listed, so an
            // entry with no usable key is replaced.
            return (key == null || !KeyStoreHolder.keyStore(holder).containsAlias(alias)) ? createKey(alias) : key;
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void clearAll()
    {
        int dividend = 5;
        while (true)
        {
            try
            {
                // Integer division by zero always throws ArithmeticException, so the catch block
                // runs on the first pass and the loop never repeats.
                dividend /= 0;
            }
            catch (Exception e)
            {
                guardA = guardResetValue();
                try
                {
                    KeyAlias[] aliases = KeyAlias.values();
                    int count = aliases.length;

                    for (int index = 0; index < count; ++index)
                    {
                        // deleteKey skips absent aliases, so clearing an already empty store
                        // succeeds.
                        deleteKey(aliases[index].name());
                    }

                    // commit writes synchronously; its boolean result is not checked.
                    preferences.edit().remove(StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e91), (char) (CharCodesDelta.code() ^ 0xaa99554b), (char) (CharCodesDelta.code() ^ 0xaa995517))).commit();
                    return;
                }
                catch (Exception failure)
                {
                    throw new ApiException(InternalErrorCode.INTERNAL_ERROR, failure);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to the type parameter is erased and unchecked, so the original throwable is
        // thrown as is; the declared return value exists only so callers can write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Gives access to the shared KeyStore: keyStore reads the lazy instance, while freshKeyStore
     * loads a new one.
     */
    public static final class KeyStoreHolder
    {
        public static int holderGuardA = 52;
        public static int holderGuardB = 1;
        public static int holderGuardC = 2;
        public static int holderGuardD = 0;

        private KeyStoreHolder()
        {
        }

        /**
         * Public constructor that takes an unused marker argument and delegates to the private
         * one; the class builds its single holder with null.
         */
        public KeyStoreHolder(DefaultConstructorMarker marker)
        {
            this();
        }

        /**
         * Forces the lazy value, so the first call here triggers the KeyStore factory.
         */
        private final KeyStore resolveKeyStore()
        {
            Lazy lazy = KeystoreStorage.getKeyStoreLazy();
            KeyStoreHolder holder = keyStoreHolder;
            KeyStore value = (KeyStore) lazy.getValue();
            int current = holderValue();
            if ((current * (holderGuardB + current)) % holderGuardC != 0)
            {
                holderGuardB = 68;
            }
            return value;
        }

        public static int holderValue()
        {
            return 69;
        }

        public static final KeyStore keyStore(KeyStoreHolder holder)
        {
            return holder.resolveKeyStore();
        }

        /**
         * Bypasses the lazy instance and loads a separate KeyStore on every call.
         */
        public static final KeyStore freshKeyStore(KeyStoreHolder holder)
        {
            if (((holderGuardA + holderOne()) * holderGuardA) % holderGuardC != holderGuardD)
            {
                holderGuardA = 17;
                holderGuardD = holderValue();
            }
            return holder.loadKeyStore();
        }

        private final KeyStore loadKeyStore()
        {
            try
            {
                int current = holderGuardA;
                if (((holderGuardB + current) * current) % holderGuardC != holderGuardD)
                {
                    holderGuardA = 65;
                    holderGuardD = holderValue();
                }
                KeyStore keyStore = KeyStore.getInstance(StringDecoder.decodeB("", (char) (CharCodesBeta.code() ^ 0x4cdef93f), (char) (CharCodesBeta.code() ^ 0x4cdef9a1)));
                // Loading with a null parameter initializes the store without a password or input
                // stream.
                keyStore.load(null);
                return keyStore;
            }
            catch (Exception e)
            {
                // Any failure to get or load the store is reported as
                // DATA_STORAGE_DECRYPTION_FAILED, whatever operation asked for it.
                throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
            }
        }

        public static int holderOne()
        {
            return 1;
        }
    }

    /**
     * Pairs a condition with a buffer size; equality and hashing use both fields.
     */
    public static final class Candidate
    {
        private final Function0<Boolean> predicate;
        private final int size;

        public static int candOne()
        {
            return 1;
        }

        public Candidate(Function0<Boolean> predicate, int size)
        {
            this.predicate = predicate;
            this.size = size;
        }

        public static int candValue()
        {
            return 55;
        }


        public static int candGuardB;
        public static int candGuardModulus = 2;
        public static int candGuardA = 80;
        public static int candGuardOffset = 1;

        /**
         * Copies with optional defaults: bit 1 of the mask keeps this predicate and bit 2 keeps
         * this size; for example, mask 2 takes the new predicate and the old size.
         */
        public static Candidate copy(Candidate $this, Function0 predicate, int size, int $mask, Object $handler)
        {
            if (($mask & 1) != 0)
            {
                predicate = $this.predicate;
            }

            if (($mask & 2) != 0)
            {
                int current = candGuardA;
                if (((candGuardOffset + current) * current) % candGuardModulus != candGuardB)
                {
                    candGuardA = 14;
                    candGuardB = candValue();
                }
                size = $this.size;
            }

            return $this.copyWith(predicate, size);
        }

        /**
         * Two candidates are equal when they are the same object, or when both predicates are
         * equal and the sizes match.
         */
        @Override
        public boolean equals(Object other)
        {
            int current = candValue();
            if ((current * (candGuardOffset + current)) % candGuardModulus != 0)
            {
                candGuardA = candValue();
                candGuardB = 60;
            }
            if (this != other)
            {
                if (other instanceof Candidate)
                {
                    Candidate that = (Candidate) other;
                    if (Intrinsics.areEqual(this.predicate, that.predicate) && this.size == that.size)
                    {
                        return true;
                    }
                }

                return false;
            }
            else
            {
                return true;
            }
        }

        /**
         * Combines the predicate's hash, with null counting as 0, and the size; a null predicate
         * with size 2048 gives 2048.
         */
        @Override
        public int hashCode()
        {
            Function0<Boolean> function = this.predicate;
            int current = candGuardA;
            if ((current * (candGuardOffset + current)) % candGuardModulus != 0)
            {
                candGuardA = 11;
                candGuardB = candValue();
            }
            return (function != null ? function.hashCode() : 0) * 31 + this.size;
        }

        /**
         * Builds text from fixed pieces around the predicate and the size.
         */
        @Override
        public String toString()
        {
            StringBuilder builder = (new StringBuilder()).append(StringDecoder.decodeB("", (char) (CharCodesDelta.code() ^ 0xaa995533), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebb))).append(this.predicate);
            int current = candGuardA;
            if (((candGuardOffset + current) * current) % candGuardModulus != candGuardB)
            {
                candGuardA = candValue();
                candGuardB = 48;
            }
            return builder.append(StringDecoder.decodeA("", (char) (CharCodesBeta.code() ^ 0x4cdef9d4), (char) (CharCodesDelta.code() ^ 0xaa995527), (char) (CharCodesDelta.code() ^ 0xaa995516))).append(this.size).append(StringDecoder.decodeB("", (char) (CharCodesDelta.code() ^ 0xaa99554f), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebc))).toString();
        }

        public final Function0<Boolean> predicate()
        {
            Function0<Boolean> pickedPredicate = predicate;
            if (((candGuardA + candOne()) * candGuardA) % candGuardModulus != candGuardB)
            {
                candGuardA = candValue();
                candGuardB = 48;
            }
            return pickedPredicate;
        }

        /**
         * Creating an array of length -1 always throws NegativeArraySizeException, so the loop
         * body never finishes and the catch returns the size.
         */
        public final int sizeFallback()
        {
            try
            {
                while (true)
                {
                    int[] probe = new int[-1];
                }
            }
            catch (Exception e)
            {
                candGuardA = candValue();
                return this.size;
            }
        }

        public final int getSize()
        {
            int current = candGuardA;
            if (((candGuardOffset + current) * current) % candGuardModulus != candGuardB)
            {
                candGuardA = candValue();
                candGuardB = 56;
            }
            return this.size;
        }

        /**
         * Returns a new Candidate with the given values; this one is unchanged.
         */
        public final Candidate copyWith(Function0<Boolean> predicate, int size)
        {
            Candidate candidate = new Candidate(predicate, size);
            int current = candGuardA;
            if ((current * (candGuardOffset + current)) % candGuardModulus != 0)
            {
                candGuardA = candValue();
                candGuardB = candValue();
            }
            return candidate;
        }

        /**
         * Same field as predicate(), read without touching any static state.
         */
        public final Function0<Boolean> getPredicate()
        {
            return predicate;
        }
    }
}
