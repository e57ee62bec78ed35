package storage;

/**
 * A stored key in its text form: the Base64 key and IV parts, which key it is (Tag) and the alias it is kept under.
 */
public final class KeyParams {
    public enum Tag { PRIMARY, SECONDARY }

    private final String keyPart;
    private final Tag keyTag;
    private final String ivPart;
    private final Tag ivTag;
    private final String alias;

    public KeyParams(String keyPart, Tag keyTag, String ivPart, Tag ivTag, String alias) {
        this.keyPart = keyPart;
        this.keyTag = keyTag;
        this.ivPart = ivPart;
        this.ivTag = ivTag;
        this.alias = alias;
    }

    public String getKeyPart() {
        return keyPart;
    }

    public String getIvPart() {
        return ivPart;
    }

    public String getAlias() {
        return alias;
    }

    public static final class Defaults {
        public static final Tag defaults = Tag.PRIMARY;

        private Defaults() {
        }
    }
}
