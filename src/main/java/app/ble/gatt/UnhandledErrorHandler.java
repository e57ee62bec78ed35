package app.ble.gatt;

import i.b0.c.l_2;
import i.b0.d.m_2;
import i.v;

public final class UnhandledErrorHandler extends m_2 implements l_2 {
    public static final UnhandledErrorHandler INSTANCE = new UnhandledErrorHandler();

    public UnhandledErrorHandler() {
        super(1);
    }

    @Override // i.b0.c.l_2
    public Object invoke(Object o) {
        handle((Throwable) o);
        return v.a;
    }

    public final void handle(Throwable th) {
        i.b0.d.l_2.f(th, StringDecoder.decodeAlt("", (char) (CharCodesDelta.keyFour() ^ 0xaa99558a), (char) (CharCodesBeta.keyOne() ^ 0x4cdef9aa)));
        StatisticsEventFilter.getLogger();
    }
}
