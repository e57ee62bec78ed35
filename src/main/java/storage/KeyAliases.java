package storage;

/**
 * The aliases that the SDK keeps its keys under in the key store.
 */
public final class KeyAliases {
    private KeyAliases() {
    }

    public enum KeyAlias {
        DEFAULT;

        public KeyAlias getAlias() {
            return this;
        }

        /** The alias of that name, or the fallback where there is none. */
        public static KeyAlias resolve(String name, KeyAlias fallback) {
            for (KeyAlias alias : values()) {
                if (alias.name().equals(name)) {
                    return alias;
                }
            }
            return fallback;
        }
    }
}
