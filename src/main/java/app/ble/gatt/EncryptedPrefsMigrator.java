/*
 * Moves string entries from a private plain SharedPreferences file into an
 * EncryptedSharedPreferences file and reports the outcome as a MigrationResult. migrate delegates
 * to performMigration, which first asks hasLegacyData whether any of three legacy keys holds a
 * value, then opens the encrypted store through createEncryptedPreferences. migrateKey stages each
 * copy in one editor and each removal in the other, and the encrypted editor is committed before
 * the legacy one. Exceptions raised while opening or editing are passed to the StatisticsRecorder
 * as a MigrationFailure.
 */
package app.ble.gatt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class is responsible for migrating data from legacy plain shared preferences to
 * `EncryptedSharedPreferences`.
 **/
public final class EncryptedPrefsMigrator implements CacheApi {

    /**
     * Public constant built once, at class initialisation, from StringDecoder with three char
     * arguments.
     */
    public static final String NAME = StringDecoder.decodeWithThreeKeys("",
            (char) (CharCodesBeta.code() ^ 0x4cdef901),
            (char) (CharCodesDelta.code() ^ 0xaa9955e5),
            (char) (CharCodesGamma.code() ^ 0x980404cd));

    /**
     * Set only in the static block, which throws rather than leave it null.
     */
    private static final Logger LOG;

    /**
     * Shared holder instance, created through the marker constructor with a null marker.
     */
    public static final SingletonHolder INSTANCE = new SingletonHolder(null);

    /**
     * Used both to open the legacy file and to create the master key and encrypted file.
     */
    private final Context context;

    /**
     * Receives a MigrationFailure whenever performMigration catches an exception.
     */
    private final StatisticsRecorder listener;

    /**
     * Constructor with [Context] and [StatisticsRecorder]
     * @param context [Context]
     * @param listener                                                  [StatisticsRecorder] error events listener
     * */
    public EncryptedPrefsMigrator(final Context context, final StatisticsRecorder listener) {
        // Throws at construction if either argument is null, so both fields are non-null for the
        // object's whole life.
        Intrinsics.checkParameterIsNotNull(context,
                StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesAlpha.code() ^ 0xba093eed),
                (char) (CharCodesDelta.code() ^ 0xaa995513)));
        Intrinsics.checkParameterIsNotNull(listener,
                StringDecoder.decodeWithThreeKeys("",
                (char) (CharCodesBeta.code() ^ 0x4cdef963),
                (char) (CharCodesDelta.code() ^ 0xaa995528),
                (char) (CharCodesGamma.code() ^ 0x980404c9)));
        this.context = context;
        this.listener = listener;
    }

    /**
     * Opens the plain legacy file in MODE_PRIVATE; for a given name Android hands back the same
     * cached instance on every call.
     */
    private final SharedPreferences legacyPreferences(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesAlpha.code() ^ 0xba093ef7),
                (char) (CharCodesAlpha.code() ^ 0xba093eb9)), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(preferences, StringDecoder.decodeWithThreeKeys("",
                (char) (CharCodesBeta.code() ^ 0x4cdef9f9),
                (char) (CharCodesBeta.code() ^ 0x4cdef957),
                (char) (CharCodesGamma.code() ^ 0x980404c8)));
        return preferences;
    }

    /**
     * Returns true as soon as one of three keys holds a non-null string and checks the later keys
     * only when the earlier ones are absent; with all three missing it falls through to false.
     */
    private final boolean hasLegacyData(final SharedPreferences preferences) {
        boolean found = preferences.getString(StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesGamma.code() ^ 0x9804049c),
                (char) (CharCodesBeta.code() ^ 0x4cdef9aa)), null) != null;
        boolean result = false;
        if (found) {
            return true;
        }
        if (preferences.getString(StringDecoder.decodeWithThreeKeys("",
                (char) (CharCodesAlpha.code() ^ 0xba093e7a),
                (char) (CharCodesBeta.code() ^ 0x4cdef990),
                (char) (CharCodesAlpha.code() ^ 0xba093eba)), null) != null) {
            return true;
        }
        if (preferences.getString(StringDecoder.decodeWithThreeKeys("",
                (char) (CharCodesGamma.code() ^ 0x9804040d),
                (char) (CharCodesBeta.code() ^ 0x4cdef9cf),
                (char) (CharCodesDelta.code() ^ 0xaa995517)), null) != null) {
            result = true;
        }
        return result;
    }

    /**
     * Builds the master key and opens the encrypted file; any GeneralSecurityException or
     * IOException goes to the caller, and performMigration catches it.
     */
    public final SharedPreferences createEncryptedPreferences(final Context context) throws GeneralSecurityException, IOException {
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decodeWithThreeKeys("",
                (char) (CharCodesGamma.code() ^ 0x9804048d),
                (char) (CharCodesBeta.code() ^ 0x4cdef9b1),
                (char) (CharCodesGamma.code() ^ 0x980404c8)));
        // The master key uses the AES256_GCM scheme under the alias passed to the builder.
        MasterKey.Builder builder = (new MasterKey.Builder
                (context, StringDecoder.decodeWithTwoKeys("",
                        (char) (CharCodesGamma.code() ^ 0x9804041b),
                        (char) (CharCodesDelta.code() ^ 0xaa99551c))
                ))
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM);

        // build creates the key in the Android Keystore on first use and reuses the existing key
        // for the same alias afterwards.
        MasterKey masterKey =  builder.build();
        Intrinsics.checkExpressionValueIsNotNull(masterKey, StringDecoder.decodeWithTwoKeys("",
                (char) (CharCodesBeta.code() ^ 0x4cdef93d),
                (char) (CharCodesGamma.code() ^ 0x980404ca)));


        // AES256_SIV encrypts key names deterministically, so the same plain key always maps to
        // the same stored entry and lookups by name keep working; values get AES256_GCM.
        SharedPreferences preferences = EncryptedSharedPreferences.create(
                context,
                StringDecoder.decodeWithThreeKeys("",
                        (char) (CharCodesGamma.code() ^ 0x98040437),
                        (char) (CharCodesDelta.code() ^ 0xaa99558d),
                        (char) (CharCodesAlpha.code() ^ 0xba093ebf)),
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
        Intrinsics.checkExpressionValueIsNotNull(preferences, StringDecoder.decodeWithThreeKeys("",
                (char) (CharCodesGamma.code() ^ 0x98040400),
                (char) (CharCodesBeta.code() ^ 0x4cdef9ef),
                (char) (CharCodesDelta.code() ^ 0xaa995512)));
        return preferences;
    }

    /**
     * Copies a value only when the legacy key holds a non-null string; an absent key leaves both
     * editors untouched. Nothing is written until the editors are committed.
     */
    private final void migrateKey(final String key, final SharedPreferences legacy,
                                  final SharedPreferences.Editor legacyEditor,
                                  final SharedPreferences.Editor newPrefsEditor) {
        String value = legacy.getString(key, null);

        if (value != null) {
            newPrefsEditor.putString(key, value);
            legacyEditor.remove(key);
        }
    }

    /**
     * commit is used instead of apply so its boolean result can decide between FAILED and
     * MIGRATED.
     */
    @SuppressLint("ApplySharedPref")
    private final MigrationResult performMigration() {

        final SharedPreferences preferences = legacyPreferences(this.context);

        // Without legacy data the encrypted store is never created and the result is NOT_NEEDED.
        if (hasLegacyData(preferences)) {
            try {
                SharedPreferences.Editor newPrefsEditor = this.createEncryptedPreferences(this.context).edit();
                SharedPreferences.Editor legacyEditor = preferences.edit();
                String firstKey = StringDecoder.decodeWithTwoKeys("",
                        (char) (CharCodesAlpha.code() ^ 0xba093e19),
                        (char) (CharCodesGamma.code() ^ 0x980404cd));
                Intrinsics.checkExpressionValueIsNotNull(legacyEditor, StringDecoder.decodeWithThreeKeys("",
                        (char) (CharCodesGamma.code() ^ 0x9804046a),
                        (char) (CharCodesBeta.code() ^ 0x4cdef906),
                        (char) (CharCodesBeta.code() ^ 0x4cdef9a2)));
                Intrinsics.checkExpressionValueIsNotNull(newPrefsEditor, StringDecoder.decodeWithThreeKeys("",
                        (char) (CharCodesAlpha.code() ^ 0xba093e15),
                        (char) (CharCodesDelta.code() ^ 0xaa9955cf),
                        (char) (CharCodesBeta.code() ^ 0x4cdef9a6)));
                // Each of the three keys is staged independently, so a mix of present and absent
                // keys migrates only the present ones.
                migrateKey(firstKey, preferences, legacyEditor, newPrefsEditor);
                migrateKey(StringDecoder.decodeWithTwoKeys("",
                        (char) (CharCodesDelta.code() ^ 0xaa9955c4),
                        (char) (CharCodesDelta.code() ^ 0xaa99551d)), preferences, legacyEditor, newPrefsEditor);
                migrateKey(StringDecoder.decodeWithTwoKeys("",
                        (char) (CharCodesDelta.code() ^ 0xaa995582),
                        (char) (CharCodesAlpha.code() ^ 0xba093eba)), preferences, legacyEditor, newPrefsEditor);

                // The legacy entries go only once the encrypted store holds them.
                if (!newPrefsEditor.commit()) {
                    // The legacy editor is dropped uncommitted, so the plain entries remain and
                    // hasLegacyData still finds them on the next migrate call.
                    return MigrationResult.FAILED;
                }
                // The plain entries are removed only after the encrypted commit succeeded; the
                // result of this commit is not checked before MIGRATED is returned.
                legacyEditor.commit();
                return MigrationResult.MIGRATED;
            } catch (Exception e2) {
                // Reported with reason MIGRATION_FAILED, for example when the keystore refuses to
                // build the master key, yet the caller receives NOT_NEEDED rather than FAILED.
                this.listener.handleMessage(new MigrationFailure(e2, MigrationFailure.Reason.MIGRATION_FAILED));
                return MigrationResult.NOT_NEEDED;
            }
        }
        return MigrationResult.NOT_NEEDED;
    }

    /**
     * Main method of performing migration of key-value pairs
     * */
    @Override
    public MigrationResult migrate() {
        return performMigration();
    }

    static {
        // The logger is named after SingletonHolder.
        Logger logger = LoggerFactory.getLogger(SingletonHolder.class);
        if (logger == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        LOG = logger;
    }

    /**
     * Has no state; its public constructor takes a DefaultConstructorMarker and delegates to the
     * private one.
     */
    public static final class SingletonHolder {
        private SingletonHolder() {
        }

        public SingletonHolder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
