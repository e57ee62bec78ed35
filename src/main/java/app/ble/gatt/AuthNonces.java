/*
 * Holds the random and ephemeral values that each side produces during authentication. Null or
 * empty input is rejected, and arrays are copied both on the way in and on the way out, so no
 * caller can change the stored bytes.
 */
package app.ble.gatt;

import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

/**
 * This POJO class contains random data generated in the middle of authentication process.
 */
public class AuthNonces {
    private final byte[] randomIfd;
    private final byte[] randomIcc;
    private final byte[] ephemeralIfd;
    private final byte[] ephemeralIcc;

    /**
     * Every argument is checked before any copy is made, so a single null or zero-length array
     * throws before the object exists.
     */
    public AuthNonces(byte[] randomIfd, byte[] randomIcc, byte[] ephemeralIfd, byte[] ephemeralIcc) {
        requireNonEmpty("randomIfd", randomIfd);
        requireNonEmpty("randomIcc", randomIcc);
        requireNonEmpty("", ephemeralIfd);
        requireNonEmpty("", ephemeralIcc);

        this.randomIfd = Arrays.copyOf(randomIfd, randomIfd.length);
        this.randomIcc = Arrays.copyOf(randomIcc, randomIcc.length);
        this.ephemeralIfd = Arrays.copyOf(ephemeralIfd, ephemeralIfd.length);
        this.ephemeralIcc = Arrays.copyOf(ephemeralIcc, ephemeralIcc.length);
    }

    /**
     * Null and zero-length arrays are both treated as empty, and the name only shapes the
     * exception message.
     */
    private static void requireNonEmpty(String name, byte[] data) {
        if (data == null || data.length == 0) {
            throw new SeosException(String.format("%s generated during authentication is empty", name));
        }
    }

    /**
     * Each call returns a fresh copy, so changing the result leaves this instance unchanged.
     */
    public byte[] getEphemeralIcc() {
        return Arrays.copyOf(ephemeralIcc, ephemeralIcc.length);
    }

    public byte[] getRandomIcc() {
        return Arrays.copyOf(randomIcc, randomIcc.length);
    }

    public byte[] getRandomIfd() {
        return Arrays.copyOf(randomIfd, randomIfd.length);
    }

    public byte[] getEphemeralIfd() {
        return Arrays.copyOf(ephemeralIfd, ephemeralIfd.length);
    }
}
