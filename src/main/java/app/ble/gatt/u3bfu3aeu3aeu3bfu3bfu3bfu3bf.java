package app.ble.gatt;

/**
 * Key source of the hidden strings in its non-decoding form: every key is 0, so each hidden string stays
 * stable and distinct per call site; nothing is decoded.
 */
final class u3bfu3aeu3aeu3bfu3bfu3bfu3bf {
    static int Г0413Г04130413Г0413() {
        return 0;
    }
}
