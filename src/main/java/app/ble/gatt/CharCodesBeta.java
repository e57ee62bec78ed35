package app.ble.gatt;

/**
 * Key source of the hidden strings in its non-decoding form: every key is 0, so each hidden string stays
 * stable and distinct per call site; nothing is decoded.
 */
final class CharCodesBeta {
    static int CharCodesBeta() {
        return 0;
    }

    static int CharCodesBetaValue() {
        return 0;
    }

    static int charC() {
        return 0;
    }

    static int charCodeBeta() {
        return 0;
    }

    static int charPartB() {
        return 0;
    }

    static int code() {
        return 0;
    }

    static int code1() {
        return 0;
    }

    static int code2() {
        return 0;
    }

    static int code3() {
        return 0;
    }

    static int codeA() {
        return 0;
    }

    static int codeC() {
        return 0;
    }

    static int key() {
        return 0;
    }

    static int keyOne() {
        return 0;
    }

    static int mask() {
        return 0;
    }

    static int value() {
        return 0;
    }

    static int xorKey() {
        return 0;
    }
}
