/*
 * Binds a Kotlin mutable property reference to one ConnectionController, so the controller's
 * reader link can be read and replaced through the reflection API. Get and set go through the
 * controller's static accessors, and the name and signature are built by StringDecoder.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverHandleRef extends MutablePropertyReference0 {
    public ReceiverHandleRef(ConnectionController controller) {
        super(controller);
    }

    @Override
    public Object get() {
        return ConnectionController.access$getReaderLink$p((ConnectionController) this.receiver);
    }

    @Override
    public String getName() {
        return StringDecoder.decodeTwoChars("", (char) (ValueBytes.BValue() ^ 0xba093ef2), (char) (Brain.value() ^ 0x980404c9));
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ConnectionController.class);
    }

    @Override
    public String getSignature() {
        return StringDecoder.decodeThreeChars("", (char) (ValueBytes.BValue() ^ 0xba093ec7), (char) (Brain.value() ^ 0x980404e2), (char) (CharCodesBeta.value() ^ 0x4cdef9a7));
    }

    /**
     * The cast fails with ClassCastException unless the value is a ReaderLink or null.
     */
    public void set(Object value) {
        ConnectionController.access$setReaderLink$p((ConnectionController) this.receiver, (ReaderLink) value);
    }
}
