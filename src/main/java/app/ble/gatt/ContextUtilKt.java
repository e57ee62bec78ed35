/*
 * Android context helpers: a reified system-service lookup, a background runner for a no-argument
 * action, and a check for NFC host card emulation support. The service lookup cannot know the
 * element type in its own body. Called directly, it builds a function reference to
 * Context.getSystemService and then throws. runAsync hands the action to an InvokeTask and starts
 * it. isHceAvailable only queries the package manager.
 */
package app.ble.gatt;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ContextUtilKt {
    public static final <T> T requireSystemService(Context context) {
        Intrinsics.checkParameterIsNotNull(context,
                StringDecoder.decodeWithThreeKeys("",
                        (char) (PrimaryKeySource.getKey() ^ 0x98040426),
                        (char) (PrimaryKeySource.getKey() ^ 0x980404a6),
                        (char) (SecondaryKeySource.getKey() ^ 0x4cdef9a1)));
        // Function reference of arity 1 bound to a Context receiver; invoke casts its argument to
        // a service-name string and forwards it to getSystemService on that receiver.
        final class SystemServiceReference extends FunctionReference implements Function1 {
            public SystemServiceReference(Context receiverContext) {
                super(1, receiverContext);
            }

            @Override
            public final Object invoke(Object name) {
                Intrinsics.checkParameterIsNotNull(name, StringDecoder.decodeWithTwoKeys("",
                        (char) (QuaternaryKeySource.getKey() ^ 0xaa995589),
                        (char) (QuaternaryKeySource.getKey() ^ 0xaa995511)));
                return ((Context) this.receiver).getSystemService((String) name);
            }

            @Override
            public final String getName() {
                return StringDecoder.decodeWithTwoKeys("",
                        (char) (PrimaryKeySource.getKey() ^ 0x980404e5),
                        (char) (SecondaryKeySource.getKey() ^ 0x4cdef9aa));
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(Context.class);
            }

            @Override
            public final String getSignature() {
                return StringDecoder.decodeWithTwoKeys("",
                        (char) (TertiaryKeySource.getKey() ^ 0xba093e45),
                        (char) (SecondaryKeySource.getKey() ^ 0x4cdef9a1));
            }
        }
        // The reference is bound to the application context rather than the context passed in, and
        // it is built here but not stored.
        new SystemServiceReference(context.getApplicationContext());
        // Marker the Kotlin inliner rewrites with the concrete type at each inlined call site.
        Intrinsics.reifiedOperationMarker(4, StringDecoder.decodeWithTwoKeys("",
                (char) (PrimaryKeySource.getKey() ^ 0x980404a5),
                (char) (QuaternaryKeySource.getKey() ^ 0xaa995514)));
        // Reified type is only available when inlined; a direct call cannot complete.
        throw null;
    }

    public static final void runAsync(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, StringDecoder.decodeWithThreeKeys("",
                (char) (PrimaryKeySource.getKey() ^ 0x98040465),
                (char) (TertiaryKeySource.getKey() ^ 0xba093ede),
                (char) (PrimaryKeySource.getKey() ^ 0x980404ce)));
        // Nothing is returned, so the caller does not learn here when the action finishes or
        // whether it fails.
        new InvokeTask(action).execute();
    }

    // Whether the phone can emulate a card over NFC.
    public static final boolean isHceAvailable(Context context) {
        // This checks the device's declared feature only; it says nothing about whether NFC is
        // currently switched on.
        return context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }
}
