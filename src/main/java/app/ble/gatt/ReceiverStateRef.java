/*
 * Binds a Kotlin mutable property reference to one ConnectionController with the same get and set
 * path as ReceiverHandleRef, reading and replacing the reader link. Only the name and signature
 * differ, and StringDecoder builds both.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverStateRef extends MutablePropertyReference0 {
    public ReceiverStateRef(ConnectionController controller) {
        super(controller);
    }

    @Override
    public Object get() {
        return ConnectionController.access$getReaderLink$p((ConnectionController) this.receiver);
    }

    @Override
    public String getName() {
        return StringDecoder.decodeTwoChars("", (char) (Brain.value() ^ 0x9804049a), (char) (CharCodesBeta.value() ^ 0x4cdef9a4));
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ConnectionController.class);
    }

    @Override
    public String getSignature() {
        return StringDecoder.decodeTwoChars("", (char) (CharCodesDelta.value() ^ 0xaa9955ae), (char) (CharCodesBeta.value() ^ 0x4cdef9aa));
    }

    /**
     * The cast throws ClassCastException unless the value is a ReaderLink or null.
     */
    public void set(Object value) {
        ConnectionController.access$setReaderLink$p((ConnectionController) this.receiver, (ReaderLink) value);
    }
}
