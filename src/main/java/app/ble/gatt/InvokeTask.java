package app.ble.gatt;

import android.os.AsyncTask;

import i.b0.c.a;
import i.b0.d.l_2;
import i.v;

public final class InvokeTask extends AsyncTask<Void, Void, Void> {
    private final a<v> action;

    public final a<v> getAction() {
        return this.action;
    }

    @Override
    public Void doInBackground(Void... params) {
        l_2.f(params, StringDecoder.decodeC("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eef), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa9955e0), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995514)));
        this.action.invoke();
        return null;
    }

    public InvokeTask(a<v> action) {
        l_2.f(action, StringDecoder.decodeC("", (char)(CharCodesDelta.charCodeDelta() ^ 0xaa99558c), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef9ef), (char)(CharCodesBeta.charCodeBeta() ^ 0x980404ca)));
        this.action = action;
    }
}
