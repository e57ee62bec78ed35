package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.BluetoothMode;

import kotlin.jvm.internal.Intrinsics;

public class BluetoothModeNotifier {

    /**
     * Listener for Bluetooth mode events
     *
     * @see BluetoothMode
     */
    public interface Listener {

        /**
         * Notifies listener that an event has occurred
         */
        void onEvent();

        /**
         * Notifies listener that Bluetooth mode has changed
         */
        void onModesChanged(BluetoothMode firstMode, BluetoothMode secondMode);
    }

    private BluetoothModeNotifier.Listener listener;

    /**
     * Notifies listener that an event has occurred
     */
    public final void fireEvent() {
        final BluetoothModeNotifier.Listener original = this.listener;
        if (original == null) return;
        original.onEvent();
    }

    /**
     * Removes registered listener from mode changes notifications
     *
     * @see BluetoothModeNotifier.Listener
     */
    public final void clearListener() {
        this.listener = null;
    }

    /**
     * Notifies listener that Bluetooth mode has changed
     */
    public final void fireModesChanged(BluetoothMode firstMode, BluetoothMode secondMode) {
        Intrinsics.checkParameterIsNotNull(firstMode, StringDecoder.decodeTwoChars("", (char) (CharCodesDelta.value() ^ 0xaa99550e), (char) (Brain.value() ^ 0x980404cb)));
        Intrinsics.checkParameterIsNotNull(secondMode, StringDecoder.decodeThreeChars("", (char) (ValueBytes.BValue() ^ 0xba093e6d), (char) (Brain.value() ^ 0x980404d2), (char) (CharCodesBeta.value() ^ 0x4cdef9a1)));
        final BluetoothModeNotifier.Listener original = this.listener;
        if (original == null) return;
        original.onModesChanged(firstMode, secondMode);
    }

    /**
     * Registers provided listener for receiving mode changes notifications
     *
     * @see BluetoothModeNotifier.Listener
     */
    public final void setListener(BluetoothModeNotifier.Listener listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecoder.decodeThreeChars("", (char) (ValueBytes.BValue() ^ 0xba093e7c), (char) (Brain.value() ^ 0x980404e3), (char) (ValueBytes.BValue() ^ 0xba093ebc)));
        this.listener = listener;
    }
}
