package outline.text.builder.support;

/**
 * String-building helper left by the R8 outliner: a new StringBuilder that starts with the given text.
 */
public final class StringBuilderOutline {
    private StringBuilderOutline() {
    }

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }
}
