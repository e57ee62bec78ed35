/*
 * Decides whether cached endpoint state can be migrated and reports the outcome as a
 * CacheApi.Result. loadState opens an app-private SharedPreferences file and asks the
 * EndpointSource for the device identity; only when that identity carries a stored properties
 * checksum does it call resolveState. resolveState rebuilds the endpoint property map from the
 * source's endpoint info, identity, configuration and the injected application properties,
 * checksums it and compares against the stored value. On a match the map is serialized onto the
 * device identity, a preference entry is removed and MIGRATED is returned; on a mismatch a
 * preference entry is removed and NOT_MIGRATED is returned.
 */
package app.ble.gatt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;

import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class SharedStateRepository implements CacheApi {
    private final Context context;
    /**
     * Supplies endpoint info, configuration and the DeviceIdentity whose checksum is read and
     * whose serialized state is written here.
     */
    private final EndpointSource endpointSource;
    /**
     * Included in the property map whose checksum decides whether migration happens.
     */
    private final List<ApplicationProperty> applicationProperties;

    public SharedStateRepository(Context context, EndpointSource endpointSource, List<? extends ApplicationProperty> applicationProperties) {

        // Each constructor argument is checked up front so a null fails at construction with an
        // exception naming the parameter, not later inside loadState.
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decodeFirst("",
                (char) (XorKeyC.charCodeA() ^ 0xaa99550b),
                (char) (XorKeyD.charCodeC() ^ 0x980404ca),
                (char) (XorKeyD.charCodeC() ^ 0x980404c9)));
        Intrinsics.checkParameterIsNotNull(endpointSource, StringDecoder.decodeFirst("",
                (char) (XorKeyC.charCodeA() ^ 0xaa9955f9),
                (char) (XorKeyC.charCodeA() ^ 0xaa9955b8),
                (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093eba)));
        Intrinsics.checkParameterIsNotNull(applicationProperties, StringDecoder.decodeFirst("",
                (char) (XorKeyA.charCodeB() ^ 0x4cdef93e),
                (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093e7a),
                (char) (XorKeyD.charCodeC() ^ 0x980404cc)));
        this.context = context;
        this.endpointSource = endpointSource;
        // The wildcard list is only read here, through toArray, so this cast never stores a
        // foreign element into it.
        this.applicationProperties = (List<ApplicationProperty>) applicationProperties;

    }

    /**
     * commit is used below so each removal is written synchronously before the result is returned;
     * the annotation silences the lint warning about using commit.
     */
    @SuppressLint("ApplySharedPref")
    private final CacheApi.Result resolveState(SharedPreferences preferences, DeviceIdentity deviceIdentity) {

        // The deviceIdentity parameter only supplies the stored checksum; the current identity
        // used to build the map is fetched again from endpointSource.
        EndpointInfo info = endpointSource.getEndpointInfo();
        DeviceIdentity currentDeviceIdentity = endpointSource.getDeviceIdentity();
        ApiConfiguration configuration = endpointSource.getConfiguration();
        // A zero-length typed array lets toArray allocate one of the list's size with element type
        // ApplicationProperty, which the cast to ApplicationProperty[] below relies on.
        Object [] array = applicationProperties.toArray((new ApplicationProperty[0]));
        if (array != null) {
            Map<EndpointApiProperty, String> properties = EndpointMapper.buildMap(info, currentDeviceIdentity, configuration, (ApplicationProperty[]) array);
            long computed = Checksum.compute(properties);
            // Example: stored checksum 1234 and recomputed 1234 means the current properties hash
            // to the stored value, so the map is kept; 1234 against 5678 falls through to
            // NOT_MIGRATED.
            if (deviceIdentity.getPropertiesChecksum() == computed) {
                Intrinsics.checkExpressionValueIsNotNull(properties, StringDecoder.decodeFirst("",
                        (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093e49),
                        (char) (XorKeyD.charCodeC() ^ 0x980404ee),
                        (char) (XorKeyC.charCodeA() ^ 0xaa995510)));
                String serialized = MapSerializer.serialize(properties, null, 2, null);
                // Writes the serialized form of the same map whose checksum matched onto the
                // identity held by endpointSource, fetched again instead of using the parameter.
                endpointSource.getDeviceIdentity().setSerialized(serialized);
                preferences.edit().remove(StringDecoder.decodeFirst("",
                        (char) (XorKeyD.charCodeC() ^ 0x98040478),
                        (char) (XorKeyA.charCodeB() ^ 0x4cdef99c),
                        (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093ebc))).commit();    //remove shared preference
                return CacheApi.Result.MIGRATED;
            }
            // The mismatch path also removes a preference entry before returning, using a key
            // decoded from a different set of characters than the match path.
            preferences.edit().remove(StringDecoder.decodeSecond("",
                    (char) (XorKeyD.charCodeC() ^ 0x98040420),
                    (char) (XorKeyD.charCodeC() ^ 0x980404cf))).commit();    //remove shared preference
            return CacheApi.Result.NOT_MIGRATED;

        }
        // Reached only if toArray yields null; reported as a Kotlin cast failure.
        throw new TypeCastException(StringDecoder.decodeSecond("",
                (char) (XorKeyD.charCodeC() ^ 0x9804040d),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef9a3)));

    }

    /**
     * Opens the app-private preferences file named by the decoded string; the null check turns an
     * unexpected null from the platform into an immediate exception.
     */
    private final SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decodeSecond("",
                (char) (XorKeyC.charCodeA() ^ 0xaa9955b9),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef9a5)), Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, StringDecoder.decodeSecond("",
                (char) (XorKeyC.charCodeA() ^ 0xaa995553),
                (char) (XorKeyC.charCodeA() ^ 0xaa995510)));
        return sharedPreferences;
    }

    private final boolean hasStoredValue(DeviceIdentity deviceIdentity) {
        // -1 marks an identity with no stored checksum; an identity whose checksum is -1 makes
        // loadState return NOT_MIGRATED without touching preferences.
        return deviceIdentity.getPropertiesChecksum() != -1;
    }

    @Override
    public CacheApi.Result loadState() {
        SharedPreferences preferences = getPreferences(context);
        DeviceIdentity deviceIdentity = endpointSource.getDeviceIdentity();
        Intrinsics.checkExpressionValueIsNotNull(deviceIdentity, StringDecoder.decodeFirst("",
                (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093e8d),
                (char) (XorKeyC.charCodeA() ^ 0xaa995545),
                (char) (XorKeyC.charCodeA() ^ 0xaa995513)));

        // Preferences are opened before this check but only modified inside resolveState, so
        // identities without a checksum leave them unchanged.
        if (hasStoredValue(deviceIdentity)) {
            DeviceIdentity currentIdentity = endpointSource.getDeviceIdentity();
            Intrinsics.checkExpressionValueIsNotNull(currentIdentity, StringDecoder.decodeSecond("", (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093e31), (char) (XorKeyC.charCodeA() ^ 0xaa995511)));
            return resolveState(preferences, currentIdentity);
        }
        return CacheApi.Result.NOT_MIGRATED;
    }
}
