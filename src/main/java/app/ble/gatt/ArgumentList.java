package app.ble.gatt;

import i.b0.d.g_2;
import i.b0.d.l_2;
import i.r;

import java.util.List;

public final class ArgumentList extends BaseMessage {
    public static final String PREFIX = StringDecoder.decode("", (char) (CharCodesBeta.keyOne() ^ 0x4cdef9a8), (char) (CharCodesDelta.keyFour() ^ 0xaa995576), (char) (CharCodesGamma.keyThree() ^ 0x980404cb));
    public static final ArgumentListDefaults placeholder = new ArgumentListDefaults(null);

    public ArgumentList(List<String> list, String identification) {
        l_2.f(list, StringDecoder.decodeAlt("", (char) (CharCodesAlpha.keyTwo() ^ 0xba093ed6), (char) (CharCodesAlpha.keyTwo() ^ 0xba093ebf)));
        l_2.f(identification, StringDecoder.decodeAlt("", (char) (CharCodesBeta.keyOne() ^ 0x4cdef972), (char) (CharCodesDelta.keyFour() ^ 0xaa995515)));
        super(Command.Kind.ARGUMENTS, r.a(StringDecoder.decode("", (char) (CharCodesGamma.keyThree() ^ 0x9804040a), (char) (CharCodesGamma.keyThree() ^ 0x98040487), (char) (0xba093ebf ^ CharCodesAlpha.keyTwo())), list), r.a(StringDecoder.decode("", (char) (CharCodesAlpha.keyTwo() ^ 0xba093ed3), (char) (CharCodesGamma.keyThree() ^ 0x98040456), (char) (CharCodesBeta.keyOne() ^ 0x4cdef9a1)), identification));
    }

    public static final class ArgumentListDefaults {
        private ArgumentListDefaults() {
        }

        public ArgumentListDefaults(g_2 marker) {
            this();
        }
    }
}
