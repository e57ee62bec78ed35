package support.text.util.builders;

/**
 * String-building helper left by the R8 outliner: a new StringBuilder that starts with the given text.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
