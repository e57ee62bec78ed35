package app.ble.gatt;

/**
 * Key source of the hidden strings in its non-decoding form: every key is 0, so each hidden string stays
 * stable and distinct per call site; nothing is decoded.
 */
final class CharMaskCharlie {
    static int get() {
        return 0;
    }
}
