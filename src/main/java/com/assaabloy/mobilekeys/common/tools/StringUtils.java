package com.assaabloy.mobilekeys.common.tools;

/**
 * Checks on strings.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
