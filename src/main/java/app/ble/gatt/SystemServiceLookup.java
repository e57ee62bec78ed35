package app.ble.gatt;

import android.content.Context;

import i.b0.c.l_2;
import i.b0.d.i_2;
import i.b0.d.v;
import i.g0.d_2;

public final class SystemServiceLookup extends i_2 implements l_2<String, Object> {
    public SystemServiceLookup(Context context) {
        super(1, context);
    }

    @Override
    public final String getName() {
        return StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0xaa9955f4), (char) (CharCodesBeta.code() ^ 0xba093ebf));
    }

    @Override
    public final d_2 getOwner() {
        return v.b(Context.class);
    }

    @Override
    public final String getSignature() {
        return StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0x4cdef9c2), (char) (CharCodesBeta.code() ^ 0xba093ebc));
    }

    @Override
    public final Object invoke(String str) {
        i.b0.d.l_2.f(str, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0xaa99554c), (char) (CharCodesGamma.code() ^ 0xaa995511)));
        return ((Context) this.receiver).getSystemService(str);
    }
}
