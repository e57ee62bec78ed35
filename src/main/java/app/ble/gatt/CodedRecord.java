/*
 * Builds a CODED record holding three keyed values: an error code, a second value that is either 0
 * or the name of an InternalErrorCode, and an integer code. The three keys are decoded strings
 * kept in static fields, and both constructors pass them to RecordBase in the same order.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CodedRecord extends RecordBase {
    /**
     * These initial values are replaced in the static block, which runs after the field
     * initializers, so constructors only ever see the static block's strings.
     */
    private static String keyA = StringDecoder.decodeAlt("", (char) (CharCodesGamma.keyThree() ^ 0x98040479), (char) (CharCodesDelta.keyFour() ^ 0xaa995512));
    private static String keyB = StringDecoder.decode("", (char) (CharCodesAlpha.keyTwo() ^ 0xba093e7b), (char) (CharCodesBeta.keyOne() ^ 0x4cdef963), (char) (CharCodesBeta.keyOne() ^ 0x4cdef9a2));
    private static String keyC = StringDecoder.decodeAlt("", (char) (CharCodesAlpha.keyTwo() ^ 0xba093e7b), (char) (CharCodesGamma.keyThree() ^ 0x980404ca));
    public static final CodedRecordDefaults defaults;

    /**
     * Stores the integer 0 under keyB where the other constructor stores an error code name.
     */
    public CodedRecord(int errorCode, int subErrorCode) {
        super(Records.Kind.CODED, TuplesKt.to(keyA, errorCode), TuplesKt.to(keyB, 0), TuplesKt.to(keyC, subErrorCode));
    }

    /**
     * subErrorCode.name() runs inside the super call, so a null argument throws there before the
     * check on the following line is reached.
     */
    public CodedRecord(int errorCode, InternalErrorCode subErrorCode, int infoCode) {
        super(Records.Kind.CODED, TuplesKt.to(keyA, errorCode), TuplesKt.to(keyB, subErrorCode.name()), TuplesKt.to(keyC, infoCode));
        Intrinsics.checkParameterIsNotNull(subErrorCode, StringDecoder.decode("", (char) (CharCodesGamma.keyThree() ^ 0x98040414), (char) (CharCodesAlpha.keyTwo() ^ 0xba093e19), (char) (CharCodesAlpha.keyTwo() ^ 0xba093eb8)));
    }

    public static final class CodedRecordDefaults {
        private CodedRecordDefaults() {
        }

        public CodedRecordDefaults(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        defaults = new CodedRecordDefaults(null);
        keyA = StringDecoder.decode("", (char) (CharCodesDelta.keyFour() ^ 0xaa995588), (char) (CharCodesAlpha.keyTwo() ^ 0xba093e7d), (char) (CharCodesDelta.keyFour() ^ 0xaa995517));
        keyB = StringDecoder.decodeAlt("", (char) (CharCodesBeta.keyOne() ^ 0x4cdef9fa), (char) (CharCodesGamma.keyThree() ^ 0x980404c9));
        keyC = StringDecoder.decode("", (char) (CharCodesDelta.keyFour() ^ 0xaa9955ed), (char) (CharCodesBeta.keyOne() ^ 0x4cdef9ca), (char) (CharCodesDelta.keyFour() ^ 0xaa995517));
    }
}
