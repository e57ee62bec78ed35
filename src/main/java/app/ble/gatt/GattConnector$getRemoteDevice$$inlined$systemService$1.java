/*
 * Wraps a Context as a one-argument Kotlin function reference, so that invoking it with a
 * service-name string calls getSystemService on that Context and returns whatever the platform
 * hands back, which may be null. The Context given to the constructor becomes the bound receiver,
 * and invoke later casts it back. getOwner reports Context as the declaring class. getName and
 * getSignature return strings that a helper builds at run time from char values.
 */
package app.ble.gatt;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class GattConnector$getRemoteDevice$$inlined$systemService$1 extends FunctionReference
        implements Function1 {
    public GattConnector$getRemoteDevice$$inlined$systemService$1(Context context) {
        // The arity 1 matches Function1, and the Context is stored as the reference's bound
        // receiver for invoke to use.
        super(1, context);
    }

    @Override
    public final String getName() {
        return u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e1e),
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e42),
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093eb9));
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Context.class);
    }

    @Override
    public final String getSignature() {
        return u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e5f),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995510));
    }

    @Override
    public final Object invoke(Object name) {
        // A null name fails here with the Kotlin null-parameter error, before getSystemService is
        // reached.
        Intrinsics.checkParameterIsNotNull(name,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e31),
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404c9)));
        // The result is returned without a cast, so the caller must cast it to the manager type
        // and handle a null.
        return ((Context) receiver).getSystemService((String) name);
    }
}
