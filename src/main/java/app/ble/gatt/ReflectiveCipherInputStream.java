/*
 * Wraps a CipherInputStream so that available() reports the byte count of the underlying raw
 * stream. Before that, it checks an arithmetic guard over static fields and refreshes two of them
 * by invoking static methods looked up through reflection. Any exception, checked or not, is
 * rethrown unwrapped.
 */
package app.ble.gatt;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class ReflectiveCipherInputStream extends CipherInputStream {
    /**
     * With the defaults, (1 + 52) * 52 = 2756 and 2756 % 2 = 0, which matches expectedRemainder's
     * default of 0, so available() skips the reflective refresh.
     */
    public static int modulus = 2;
    public static int expectedRemainder;
    public static int offset = 1;
    public static int factor = 52;

    public static int getSeed() {
        return 21;
    }

    public ReflectiveCipherInputStream(InputStream input, Cipher cipher) {
        super(input, cipher);
    }

    @Override
    public int available() {
        try {
            if (((offset + factor) * factor) % modulus != expectedRemainder) {
                // Refresh the guard values through reflective lookups
                Class<?> factorClass = Class.forName(StringDecoder.decodeTriple("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e13), (char) (CharCodesBeta.code1() ^ 0x4cdef9b1), (char) (CharCodesDelta.code3() ^ 0xaa995510)));
                Method factorMethod = factorClass.getMethod(StringDecoder.decodePair("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e70), (char) (CharCodesGamma.code2() ^ 0x980404c1)));
                Object factorObject;
                try {
                    factorObject = factorMethod.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    // Throwing the cause gives the caller the invoked method's own exception
                    // instead of the reflection wrapper.
                    throw e.getCause();
                }
                factor = ((Integer) factorObject).intValue();
                Class<?> remainderClass = Class.forName(StringDecoder.decodePair("", (char) (CharCodesGamma.code2() ^ 0x9804040f), (char) (CharCodesBeta.code1() ^ 0x4cdef9a0)));
                Method remainderMethod = remainderClass.getMethod(StringDecoder.decodePair("", (char) (CharCodesBeta.code1() ^ 0x4cdef9bd), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebc)));
                Object expectedRemainderObject;
                try {
                    expectedRemainderObject = remainderMethod.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                expectedRemainder = ((Integer) expectedRemainderObject).intValue();
                // If the refreshed factor makes the product odd, fixed constants replace both
                // refreshed values.
                if (factor * (offset + factor) % modulus != 0) {
                    factor = 64;
                    expectedRemainder = 54;
                }
            }

            // Reads the wrapped stream `in` directly, so the count is raw input bytes rather than
            // decrypted bytes held in the cipher stream's buffer.
            InputStream input = this.in;
            return input.available();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
