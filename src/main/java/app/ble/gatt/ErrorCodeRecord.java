/*
 * Builds an ERROR_CODE record with two keyed values: an error number, and either 0 or the name of
 * an InternalErrorCode. The two key strings are decoded in the static block and passed to
 * RecordBase by both constructors.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorCodeRecord extends RecordBase {
    public static final ErrorCodeRecordDefaults defaultsHolder;
    private static String labelOne;
    private static String labelTwo;

    public ErrorCodeRecord(int errorCodeNumber) {
        // Without a type, the second value is the integer 0.
        super(Records.Kind.ERROR_CODE, TuplesKt.to(labelOne, errorCodeNumber), TuplesKt.to(labelTwo, 0));
    }

    public ErrorCodeRecord(int errorCodeNumber, InternalErrorCode type) {
        // type.name() is evaluated in the super call, so a null type throws before the check below
        // runs.
        super(Records.Kind.ERROR_CODE, TuplesKt.to(labelOne, errorCodeNumber), TuplesKt.to(labelTwo, type.name()));
        Intrinsics.checkParameterIsNotNull(type, StringDecoder.decodeAlt("", (char) (CharCodesDelta.keyFour() ^ 0xaa9955c1), (char) (CharCodesGamma.keyThree() ^ 0x980404ce)));
    }

    public static final class ErrorCodeRecordDefaults {
        private ErrorCodeRecordDefaults() {
        }

        public ErrorCodeRecordDefaults(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        labelOne = StringDecoder.decodeAlt("", (char) (CharCodesDelta.keyFour() ^ 0xaa9955fd), (char) (CharCodesDelta.keyFour() ^ 0xaa995515));
        labelTwo = StringDecoder.decode("", (char) (CharCodesAlpha.keyTwo() ^ 0xba093e2d), (char) (CharCodesAlpha.keyTwo() ^ 0xba093e33), (char) (CharCodesGamma.keyThree() ^ 0x980404cc));
        defaultsHolder = new ErrorCodeRecordDefaults(null);
        // Each label is assigned twice in this block; these later assignments overwrite the
        // earlier ones and are the values the constructors use.
        labelOne = StringDecoder.decode("", (char) (CharCodesAlpha.keyTwo() ^ 0xba093ed3), (char) (CharCodesGamma.keyThree() ^ 0x9804041b), (char) (CharCodesDelta.keyFour() ^ 0xaa995517));
        labelTwo = StringDecoder.decode("", (char) (CharCodesBeta.keyOne() ^ 0x4cdef9c2), (char) (CharCodesGamma.keyThree() ^ 0x980404c6), (char) (CharCodesDelta.keyFour() ^ 0xaa995511));
    }
}
