/*
 * Binds a Kotlin mutable property reference to one MobileKeysConnectionManager, exposing its
 * connection controller. Reads go through requireConnectionController, writes go through
 * setConnectionController, and the name and signature are built by StringDecoder.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverLinkRef extends MutablePropertyReference0 {
    public ReceiverLinkRef(MobileKeysConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public Object get() {
       return  MobileKeysConnectionManager.requireConnectionController((MobileKeysConnectionManager)this.receiver);
    }

    @Override
    public String getName() {
        return StringDecoder.decodeThreeChars("",(char)(ValueBytes.BValue()^0xba093e31),(char)(ValueBytes.BValue()^0xba093ea0),(char)(CharCodesBeta.value()^0x4cdef9a1));
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MobileKeysConnectionManager.class);
    }

    @Override
    public String getSignature() {
        return StringDecoder.decodeTwoChars("",(char)(CharCodesDelta.value()^0xaa9955fe),(char)(ValueBytes.BValue()^0xba093ebb));
    }

    /**
     * A value that is not a ConnectionController or null throws ClassCastException and leaves the
     * manager unchanged.
     */
    public void set(Object value) {
        MobileKeysConnectionManager.setConnectionController((MobileKeysConnectionManager)this.receiver, (ConnectionController)value);
    }
}
