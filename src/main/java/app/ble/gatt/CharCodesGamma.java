package app.ble.gatt;

/**
 * Key source of the hidden strings in its non-decoding form: every key is 0, so each hidden string stays
 * stable and distinct per call site; nothing is decoded.
 */
final class CharCodesGamma {
    static int CharCodesGamma() {
        return 0;
    }

    static int CharCodesGammaValue() {
        return 0;
    }

    static int charB() {
        return 0;
    }

    static int charCodeGamma() {
        return 0;
    }

    static int charPartA() {
        return 0;
    }

    static int code() {
        return 0;
    }

    static int code0() {
        return 0;
    }

    static int code2() {
        return 0;
    }

    static int code4() {
        return 0;
    }

    static int codeB() {
        return 0;
    }

    static int codeD() {
        return 0;
    }

    static int key() {
        return 0;
    }

    static int keyThree() {
        return 0;
    }

    static int mask() {
        return 0;
    }

    static int xorKey() {
        return 0;
    }
}
