/*
 * Eighteen static methods share one body, so every one of them gives the same result for the same
 * arguments, and the choice of method never changes the output.
 */
package app.ble.gatt;

/**
 * Holder of hidden strings in its non-decoding form: each call gives back its first argument followed by the
 * given chars, unchanged, so each hidden string stays stable and distinct per call site; nothing is decoded.
 */
final class StringDecoder {
    static String decode(String s, char... chars) {
        // Concatenates the two parts: decode("ab", 'c', 'd') gives "abcd". With no chars it
        // returns the text of s, and a null s becomes "null".
        return s + new String(chars);
    }

    static String decode2(String s, char... chars) {
        return s + new String(chars);
    }

    static String decode3(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeA(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeAlt(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeB(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeC(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeFirst(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodePair(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeSecond(String s, char... chars) {
        return s + new String(chars);
    }

    /**
     * Despite the name, no length is checked, and any number of chars is appended.
     */
    static String decodeShort(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeThreeChars(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeTriple(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeTwoChars(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeWithThreeKeys(String s, char... chars) {
        return s + new String(chars);
    }

    static String decodeWithTwoKeys(String s, char... chars) {
        return s + new String(chars);
    }

    static String decryptWithThreeKeys(String s, char... chars) {
        return s + new String(chars);
    }

    static String decryptWithTwoKeys(String s, char... chars) {
        // As in every method here, a null char array makes the String constructor throw
        // NullPointerException, while an empty array adds nothing.
        return s + new String(chars);
    }
}
