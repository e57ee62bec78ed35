/*
 * A Kotlin function reference with no arguments, bound to a BaseHceService receiver; invoking it
 * calls BaseHceService.accessReleaseSession on that receiver and returns Unit. The name and
 * signature it reports for reflection are built at runtime by StringDecoder, and its owner is the
 * Kotlin class of BaseHceService.
 */
package app.ble.gatt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ConnectionEventFunction extends FunctionReference implements Function0 {
    public ConnectionEventFunction(BaseHceService receiver) {
        // Arity 0 matches Function0, and FunctionReference stores the receiver that invokeEvent
        // later casts back.
        super(0, receiver);
    }

    @Override
    public final String getName() {
        return StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesAlpha() ^ 0xba093e94), (char) (CharCodesAlpha.CharCodesAlpha() ^ 0xba093ebc));
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BaseHceService.class);
    }

    @Override
    public final String getSignature() {
        return StringDecoder.decodeA("", (char) (CharCodesGamma.CharCodesGamma() ^ 0x980404ca), (char) (CharCodesBeta.CharCodesBeta() ^ 0x4cdef93d), (char) (CharCodesGamma.CharCodesGamma() ^ 0x980404ce));
    }

    @Override
    public Object invoke() {
        invokeEvent();
        // Returning Unit.INSTANCE meets the Object return type of Function0's invoke.
        return Unit.INSTANCE;
    }

    public final void invokeEvent() {
        BaseHceService.accessReleaseSession((BaseHceService) receiver);
    }
}
