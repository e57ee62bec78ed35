/*
 * Acts as a Kotlin function reference bound to a given Context: invoking it with a service name
 * returns that Context's getSystemService result, while the name, owner and signature overrides
 * supply the reflective description of the referenced function.
 */
package app.ble.gatt;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class SystemServiceLookup extends FunctionReference implements Function1 {
    public SystemServiceLookup(Context context) {
        // Arity 1 with the Context as bound receiver, which invoke later reads back from the
        // receiver field.
        super(1, context);
    }

    @Override
    public final String getName() {
        return StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0xaa9955f4), (char) (CharCodesBeta.code() ^ 0xba093ebf));
    }

    @Override
    public final KDeclarationContainer getOwner() {
        // Reports Context as the class that declares the referenced function.
        return Reflection.getOrCreateKotlinClass(Context.class);
    }

    @Override
    public final String getSignature() {
        return StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0x4cdef9c2), (char) (CharCodesBeta.code() ^ 0xba093ebc));
    }

    @Override
    public final Object invoke(Object str) {
        Intrinsics.checkParameterIsNotNull(str, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0xaa99554c), (char) (CharCodesGamma.code() ^ 0xaa995511)));
        // The argument is cast to String, so passing any other type fails with a
        // ClassCastException rather than reaching getSystemService.
        return ((Context) this.receiver).getSystemService((String) str);
    }
}
