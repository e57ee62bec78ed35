package ble;

/**
 * Holder of hidden strings in its non-decoding form: each call gives back its first argument followed by the
 * given chars, unchanged, so each hidden string stays stable and distinct per call site; nothing is decoded.
 */
final class StringDecoder {
    static String decode(String s, char... chars) {
        return s + new String(chars);
    }
}
