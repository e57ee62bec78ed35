/*
 * Builds display strings with String.format, where every pattern and separator fragment is
 * produced at call time by StringDecoder from characters obtained by XOR-ing a key helper's char
 * code with a constant. Each public method fills one such pattern with its arguments, and
 * formatOptional and formatFooter add a trailing fragment only when their last argument is
 * non-null. The class keeps no mutable state, so the methods can be called in any order.
 */
package app.ble.gatt;

import outline.support.string.util.Concat;

/* Utility class for formatting strings */
public class FormatUtil {
    /**
     * Assigned once in the static initializer below and fixed for the life of the class after
     * that.
     */
    private static final String delimiter;

    /**
     * Private so the class cannot be instantiated; it is used only through its static methods.
     */
    private FormatUtil() { }

    /**
     * Decodes the pattern on each call rather than caching it, then fills it with value followed
     * by a second decoded fragment.
     */
    public static String formatValue(String value) {
        return String.format(StringDecoder.decodeSecond("",
                (char) (XorKeyD.charCodeC() ^ 0x98040436),
                (char) (XorKeyD.charCodeC() ^ 0x980404c9)), value,
                StringDecoder.decodeSecond("",
                (char) (XorKeyC.charCodeA() ^ 0xaa995500),
                (char) (XorKeyD.charCodeC() ^ 0x980404c1)));
    }

    /**
     * Same shape as formatValue: a pattern decoded from two characters receives label and then a
     * decoded trailing fragment.
     */
    public static String formatLabel(String label) {
        return String.format(StringDecoder.decodeSecond("",
                (char) (XorKeyD.charCodeC() ^ 0x98040480),
                (char) (XorKeyD.charCodeC() ^ 0x980404c1)), label,
                StringDecoder.decodeSecond("",
                (char) (XorKeyC.charCodeA() ^ 0xaa995560),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef9a2)));
    }

    /**
     * Arguments go to String.format in the order label, decoded separator, value, so swapping
     * label and value changes the output.
     */
    public static String formatKeyValue(String label, String value) {
        return String.format(StringDecoder.decodeFirst("",
                (char) (XorKeyC.charCodeA() ^ 0xaa995580),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef93b),
                (char) (XorKeyC.charCodeA() ^ 0xaa995512)), label,
                StringDecoder.decodeSecond("",
                (char) (XorKeyD.charCodeC() ^ 0x9804041f),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef9a4)), value);
    }

    /**
     * When characteristicLabel is null the last argument is an empty string instead of a decoded
     * prefix joined to the label by Concat, so a null label contributes nothing after the gatt and
     * serviceLabel parts.
     */
    public static String formatOptional(String gatt, String serviceLabel, String characteristicLabel) {
        return String.format(StringDecoder.decodeSecond("",
                (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093e98),
                (char) (XorKeyC.charCodeA() ^ 0xaa995516)), gatt,
                StringDecoder.decodeSecond("",
                (char) (XorKeyC.charCodeA() ^ 0xaa995541),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef9a4)), serviceLabel,
                characteristicLabel != null ? Concat.concat(StringDecoder.decodeSecond("",
                (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093e1e),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef9a1)), characteristicLabel): "");
    }

    /**
     * Passes baseLabel, then a fragment decoded from three characters, then enumToString into the
     * decoded pattern, in that order.
     */
    public static String formatDetail(String baseLabel, String enumToString) {
        return String.format(StringDecoder.decodeSecond("",
                (char) (XorKeyC.charCodeA() ^ 0xaa99556a),
                (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093ebe)), baseLabel,
                StringDecoder.decodeFirst("",
                (char) (XorKeyC.charCodeA() ^ 0xaa99557b),
                (char) (XorKeyD.charCodeC() ^ 0x98040407),
                (char) (XorKeyD.charCodeC() ^ 0x980404ca)), enumToString);
    }

    /**
     * Fills the decoded pattern with key, a decoded separator and title, in that order.
     */
    public static String formatHeader(String key, String title) {
        return String.format(StringDecoder.decodeFirst("",
                (char) (XorKeyA.charCodeB() ^ 0x4cdef965),
                (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093e72),
                (char) (XorKeyC.charCodeA() ^ 0xaa995514)), key,
                StringDecoder.decodeFirst("",
                (char) (XorKeyC.charCodeA() ^ 0xaa995508),
                (char) (XorKeyD.charCodeC() ^ 0x9804047e),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef9a3)), title);
    }

    /**
     * Mirrors formatOptional: successCode gets a decoded prefix through Concat only when non-null,
     * otherwise an empty string is passed, while error and the middle fragment are always
     * formatted.
     */
    public static String formatFooter(String error, String successCode) {
        return String.format(StringDecoder.decodeSecond("",
                (char) (XorKeyD.charCodeC() ^ 0x980404cb),
                (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093ebe)), error,
                StringDecoder.decodeSecond("",
                (char) (XorKeyA.charCodeB() ^ 0x4cdef962),
                (char) (XorKeyC.charCodeA() ^ 0xaa995511)),
                successCode != null ? Concat.concat(StringDecoder.decodeSecond("",
                (char) (XorKeyC.charCodeA() ^ 0xaa995514),
                (char) (XorKeyD.charCodeC() ^ 0x980404cf)), successCode) : "");
    }


    static {
        // Runs when the class is first initialized, before any static method of this class
        // executes.
        delimiter = StringDecoder.decodeFirst("",
                (char) (CharKeyThree.charCodeEpsilonPlaceholder() ^ 0xba093eb0),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef98b),
                (char) (XorKeyA.charCodeB() ^ 0x4cdef9a3));
    }

}
