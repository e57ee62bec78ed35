/*
 * MAC helpers that cut a MAC to eight bytes, write big integers as fixed 32-byte unsigned arrays,
 * and compare MACs, throwing an exception on mismatch.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.common.tools.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import org.bouncycastle.util.BigIntegers;

public final class MacUtils {

    public static final int MAC_LENGTH = 8;
    private static final int BIG_INT_LENGTH = 32;

    private MacUtils() {}

    public static byte[] truncateMac(byte[] mac) {
        // copyOf pads with zero bytes when the input is shorter than eight bytes and drops the
        // excess when it is longer. Null passes through unchanged.
        return mac != null ? Arrays.copyOf(mac, MAC_LENGTH) : null;
    }

    public static byte[] toFixedBytes(BigInteger value) {
        // Writes the magnitude left-padded with zeros to exactly 32 bytes.
        return BigIntegers.asUnsignedByteArray(BIG_INT_LENGTH, value);
    }

    public static void verifyMac(byte[] calculated, byte[] expected) {
        // Arrays of different lengths count as a mismatch, and the exception message reports both
        // values in hex.
        if (!MessageDigest.isEqual(calculated, expected)) {
            throw new SeosException("Invalid MAC, expected: " + HexUtils.toHex(expected)
                    + ", calculated: " + HexUtils.toHex(calculated));
        }
    }
}
