package app.ble.gatt;

/**
 * Holder of hidden strings in its non-decoding form: each call gives back its first argument followed by the
 * given chars, unchanged, so each hidden string stays stable and distinct per call site; nothing is decoded.
 */
final class u3d6u3d2u3d6u3d2u3d6u3d6u3d6 {
    static String ѫѫ046B046B046Bѫ046B(String s, char... chars) {
        return s + new String(chars);
    }

    static String ѫѫѫ046B046Bѫ046B(String s, char... chars) {
        return s + new String(chars);
    }
}
