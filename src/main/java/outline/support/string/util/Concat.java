package outline.support.string.util;

/**
 * String-building helper left by the R8 outliner: the two texts joined.
 */
public final class Concat {
    private Concat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
