package storage;

/**
 * Bytes encrypted under a key of the key store: the cipher text, its IV and the key's alias.
 */
public final class EncryptedData {
    private final byte[] encryptedBytes;
    private final byte[] iv;
    private final String alias;

    public EncryptedData(byte[] encryptedBytes, byte[] iv, String alias) {
        this.encryptedBytes = encryptedBytes;
        this.iv = iv;
        this.alias = alias;
    }

    public byte[] getEncryptedBytes() {
        return encryptedBytes;
    }

    public byte[] getIv() {
        return iv;
    }

    public String getAlias() {
        return alias;
    }
}
