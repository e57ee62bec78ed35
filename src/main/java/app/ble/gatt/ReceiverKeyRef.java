/*
 * Binds a Kotlin mutable property reference to one MobileKeysConnectionManager, exposing its
 * opening scanner. Reads go through requireOpeningScanner, writes go through setOpeningScanner,
 * and the name and signature are built by StringDecoder.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverKeyRef extends MutablePropertyReference0 {
    public ReceiverKeyRef(MobileKeysConnectionManager connectionManager) {
        super(connectionManager);
    }

    @Override
    public Object get() {
       return  MobileKeysConnectionManager.requireOpeningScanner((MobileKeysConnectionManager)this.receiver);
    }

    @Override
    public String getName() {
        return StringDecoder.decodeTwoChars("",(char)(ValueBytes.BValue()^0xba093e53),(char)(CharCodesBeta.value()^0x4cdef9a3));
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MobileKeysConnectionManager.class);
    }

    @Override
    public String getSignature() {
        return StringDecoder.decodeThreeChars("",(char)(CharCodesBeta.value()^0x4cdef97d),(char)(ValueBytes.BValue()^0xba093efb),(char)(Brain.value()^0x980404c8));
    }

    /**
     * The value must be a BleReaderManager or null, or the cast throws ClassCastException before
     * the manager is touched.
     */
    public void set(Object value) {
        MobileKeysConnectionManager.setOpeningScanner((MobileKeysConnectionManager)this.receiver, (BleReaderManager)value);
    }
}
