package d.a.a.a;

/**
 * String-building helper left by the R8 outliner: a new StringBuilder that starts with the given text.
 */
public final class a {
    private a() {
    }

    public static StringBuilder b(String start) {
        return new StringBuilder(start);
    }
}
