/*
 * Exposes the opening-scanner slot of one MobileKeysConnectionManager as a Kotlin mutable property
 * reference. get and set go through the manager's static requireOpeningScanner and
 * setOpeningScanner helpers. getName, getOwner and getSignature supply the reflection metadata
 * Kotlin needs to describe the property.
 */
package app.ble.gatt;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverPropertyReference extends MutablePropertyReference0 {
    public ReceiverPropertyReference(MobileKeysConnectionManager receiver) {
        super(receiver);
    }

    @Override
    public Object get() {
        // Reads through requireOpeningScanner, so whatever that helper does when no scanner is set
        // happens on every get.
        return MobileKeysConnectionManager.requireOpeningScanner((MobileKeysConnectionManager) this.receiver);
    }

    @Override
    public String getName() {
        return StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093e86), (char) (CharCodesBeta.code() ^ 0x98040447), (char) (CharCodesAlpha.code() ^ 0xba093ebb));
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MobileKeysConnectionManager.class);
    }

    @Override
    public String getSignature() {
        return StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093e0b), (char) (CharCodesGamma.code() ^ 0xaa995531), (char) (CharCodesDelta.code() ^ 0x4cdef9a0));
    }

    public void set(Object obj) {
        // The incoming value is cast to BleReaderManager, so any other type throws
        // ClassCastException, while null passes the cast unchanged.
        MobileKeysConnectionManager.setOpeningScanner((MobileKeysConnectionManager) this.receiver, (BleReaderManager) obj);
    }
}
