package com.assaabloy.mobilekeys.common.tools;

import java.util.Locale;
import org.bouncycastle.util.encoders.Hex;

/**
 * Bytes to upper-case hex text and back.
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        return Hex.toHexString(bytes).toUpperCase(Locale.ROOT);
    }

    public static byte[] toBytes(String hex) {
        return Hex.decode(hex);
    }
}
