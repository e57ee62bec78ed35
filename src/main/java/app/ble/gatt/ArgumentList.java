/*
 * Builds an argument record of kind ARGUMENTS from a list of strings and an identification string,
 * each stored under a key that StringDecoder produces and handed to RecordBase as a key/value
 * pair.
 */
package app.ble.gatt;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ArgumentList extends RecordBase {
    public static final String PREFIX = StringDecoder.decode("", (char) (CharCodesBeta.keyOne() ^ 0x4cdef9a8), (char) (CharCodesDelta.keyFour() ^ 0xaa995576), (char) (CharCodesGamma.keyThree() ^ 0x980404cb));
    /**
     * Shared instance of the nested holder, created once when the class is initialized.
     */
    public static final ArgumentListDefaults placeholder = new ArgumentListDefaults(null);

    /**
     * Both values reach RecordBase before the null checks below run, because the super call must
     * come first.
     */
    public ArgumentList(List<String> list, String identification) {
        super(Records.Kind.ARGUMENTS, TuplesKt.to(StringDecoder.decode("", (char) (CharCodesGamma.keyThree() ^ 0x9804040a), (char) (CharCodesGamma.keyThree() ^ 0x98040487), (char) (0xba093ebf ^ CharCodesAlpha.keyTwo())), list), TuplesKt.to(StringDecoder.decode("", (char) (CharCodesAlpha.keyTwo() ^ 0xba093ed3), (char) (CharCodesGamma.keyThree() ^ 0x98040456), (char) (CharCodesBeta.keyOne() ^ 0x4cdef9a1)), identification));
        Intrinsics.checkParameterIsNotNull(list, StringDecoder.decodeAlt("", (char) (CharCodesAlpha.keyTwo() ^ 0xba093ed6), (char) (CharCodesAlpha.keyTwo() ^ 0xba093ebf)));
        Intrinsics.checkParameterIsNotNull(identification, StringDecoder.decodeAlt("", (char) (CharCodesBeta.keyOne() ^ 0x4cdef972), (char) (CharCodesDelta.keyFour() ^ 0xaa995515)));
    }

    public static final class ArgumentListDefaults {
        private ArgumentListDefaults() {
        }

        /**
         * Ignores its marker argument and only delegates to the private constructor.
         */
        public ArgumentListDefaults(DefaultConstructorMarker marker) {
            this();
        }
    }
}
