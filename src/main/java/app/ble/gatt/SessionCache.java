package app.ble.gatt;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import storage.KeyParams;
import storage.KeystoreStorage;

public final class SessionCache implements CacheApi {
    // State for opaque predicates; it never changes what the methods return.
    public static int predicateModulus = 2;
    public static int predicateExpected;
    public static int predicateAddend = 1;
    public static int predicateSeed = 97;

    private final Context context;
    private final SharedPreferences prefs;
    private final Logger logger;

    public static final String KEY_ONE = StringDecoder.decodeTriple("", (char) (CharCodesDelta.codeA() ^ 0xaa995580), (char) (CharCodesGamma.codeB() ^ 0x98040424), (char) (CharCodesDelta.codeA() ^ 0xaa995510));
    public static final String KEY_TWO = StringDecoder.decodePair("", (char) (CharCodesGamma.codeB() ^ 0x9804047b), (char) (CharCodesDelta.codeA() ^ 0xaa995515));
    public static final String KEY_THREE = StringDecoder.decodePair("", (char) (CharCodesDelta.codeA() ^ 0xaa9955f5), (char) (CharCodesGamma.codeB() ^ 0x980404c1));
    public static final Config CONFIG = new Config(null);
    private static int mask = 32767;

    public SessionCache(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decodeTriple("", (char) (CharCodesDelta.codeA() ^ 0xaa995507), (char) (CharCodesDelta.codeA() ^ 0xaa9955b1), (char) (CharCodesBeta.codeC() ^ 0x4cdef9a5)));
        this.context = context;
        Logger logger = LoggerFactory.getLogger(SessionCache.class);
        if (logger == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = logger;
        SharedPreferences prefs = this.context.getSharedPreferences(StringDecoder.decodeTriple("", (char) (CharCodesDelta.codeA() ^ 0xaa995534), (char) (CharCodesGamma.codeB() ^ 0x98040480), (char) (CharCodesAlpha.codeD() ^ 0xba093eb8)), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(prefs, StringDecoder.decodeTriple("", (char) (CharCodesGamma.codeB() ^ 0x98040426), (char) (CharCodesBeta.codeC() ^ 0x4cdef997), (char) (CharCodesBeta.codeC() ^ 0x4cdef9a4)));
        this.prefs = prefs;
    }

    public static final int getMask() {
        return mask;
    }

    public static int predicateReseed() {
        return 62;
    }

    public static final class Config {
        public static int addend = 1;
        public static int modulus = 2;
        public static int expected;

        public final int readMask() {
            if ((seed() + addend) * seed() % modulus != expected) {
                expected = seed();
            }
            return SessionCache.getMask();
        }

        private Config() {
        }

        public Config(DefaultConstructorMarker marker) {
            this();
        }

        public static int seed() {
            return 40;
        }
    }

    @Override
    public Status resolve() {
        if (prefs.getString(StringDecoder.decodeTriple("", (char) (CharCodesAlpha.codeD() ^ 0xba093e9b), (char) (CharCodesAlpha.codeD() ^ 0xba093eeb), (char) (CharCodesDelta.codeA() ^ 0xaa995512)), null) != null && prefs.getString(StringDecoder.decodePair("", (char) (CharCodesBeta.codeC() ^ 0x4cdef9da), (char) (CharCodesGamma.codeB() ^ 0x980404cd)), null) == null) {
            CryptoOperations store = createKeystore();
            Status status;
            KeyParams params = new KeyParams(prefs.getString(StringDecoder.decodePair("", (char) (CharCodesDelta.codeA() ^ 0xaa9955df), (char) (CharCodesGamma.codeB() ^ 0x980404cd)), null), KeyParams.Defaults.defaults, prefs.getString(StringDecoder.decodePair("", (char) (CharCodesBeta.codeC() ^ 0x4cdef918), (char) (0x980404cd ^ CharCodesGamma.codeB())), null), KeyParams.Defaults.defaults, null);
            byte[] payload = store.encryptParams(params);
            if (payload.length < mask) {
                Status result;
                Intrinsics.checkExpressionValueIsNotNull(payload, StringDecoder.decodePair("", (char) (CharCodesGamma.codeB() ^ 0x9804049b), (char) (CharCodesDelta.codeA() ^ 0xaa99551d)));
                // Zero-pads the payload to the fixed length before decoding it back.
                payload = Arrays.copyOf(payload, mask);
                Intrinsics.checkExpressionValueIsNotNull(payload, StringDecoder.decodeTriple("", (char) (CharCodesAlpha.codeD() ^ 0xba093eae), (char) (CharCodesGamma.codeB() ^ 0x9804044c), (char) (CharCodesBeta.codeC() ^ 0x4cdef9a6)));

                KeyParams decrypted = store.decryptParams(payload, null);
                SharedPreferences.Editor editor = prefs.edit();
                char checkChar = (char) (CharCodesGamma.codeB() ^ 0x98040465);
                int seed = predicateSeed;
                if ((predicateAddend + seed) * seed % predicateModulus != predicateExpected) {
                    predicateSeed = predicateReseed();
                    predicateExpected = 90;
                }
                Intrinsics.checkExpressionValueIsNotNull(decrypted, StringDecoder.decodePair("", checkChar, (char) (CharCodesDelta.codeA() ^ 0xaa995517)));
                String keyPart = decrypted.getKeyPart();
                editor.putString(StringDecoder.decodePair("", (char) (CharCodesDelta.codeA() ^ 0xaa995535), (char) (CharCodesAlpha.codeD() ^ 0xba093ebf)), keyPart);
                String ivPart = decrypted.getIvPart();
                editor.putString(StringDecoder.decodeTriple("", (char) (CharCodesGamma.codeB() ^ 0x98040429), (char) (CharCodesDelta.codeA() ^ 0xaa99557d), (char) (CharCodesDelta.codeA() ^ 0xaa995514)), ivPart);
                if (editor.commit()) {
                    result = Status.SUCCESS;
                } else {
                    result = Status.FAILURE;
                }

                status = result;
            } else {
                status = Status.SKIPPED;
            }

            return status;
        } else {
            return Status.SKIPPED;
        }
    }

    public final CryptoOperations createKeystore() {
        int seed = predicateSeed;
        if ((predicateAddend + seed) * seed % predicateModulus != predicateExpected) {
            predicateSeed = predicateReseed();
            predicateExpected = 58;
        }
        return new KeystoreStorage(PreferenceHelper.getHelper(this.context));
    }
}
