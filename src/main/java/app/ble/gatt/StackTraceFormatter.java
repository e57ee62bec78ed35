/*
 * Renders a throwable's stack trace into a single string, including any causes that
 * printStackTrace prints.
 */
package app.ble.gatt;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceFormatter {
    public static final String formatStackTrace(Throwable exception) {
        Intrinsics.checkParameterIsNotNull(exception, StringDecoder.decodeWithThreeKeys("",
                (char) (PrimaryKeySource.getKey() ^ 0x980404c8),
                (char) (PrimaryKeySource.getKey() ^ 0x980404e1),
                (char) (SecondaryKeySource.getKey() ^ 0x4cdef9a7)));
        StringWriter stringWriter = new StringWriter();
        // printStackTrace writes through the PrintWriter into the in-memory StringWriter, so
        // nothing goes to standard error.
        exception.printStackTrace(new PrintWriter(stringWriter));
        String stackTraceString = stringWriter.toString();
        Intrinsics.checkExpressionValueIsNotNull(stackTraceString, StringDecoder.decodeWithTwoKeys("",
                (char) (QuaternaryKeySource.getKey() ^ 0xaa995575),
                (char) (PrimaryKeySource.getKey() ^ 0x980404cb)));
        return stackTraceString;
    }
}
