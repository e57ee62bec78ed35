package app.ble.gatt;

/**
 * Key source of the hidden strings in its non-decoding form: every key is 0, so each hidden string stays
 * stable and distinct per call site; nothing is decoded.
 */
final class CharCodesAlpha {
    static int CharCodesAlpha() {
        return 0;
    }

    static int CharCodesEpsilon() {
        return 0;
    }

    static int charPartC() {
        return 0;
    }

    static int code() {
        return 0;
    }

    static int code1() {
        return 0;
    }

    static int code3() {
        return 0;
    }

    static int code4() {
        return 0;
    }

    static int codeD() {
        return 0;
    }

    static int key() {
        return 0;
    }

    static int keyTwo() {
        return 0;
    }

    static int mask() {
        return 0;
    }

    static int xorKey() {
        return 0;
    }
}
