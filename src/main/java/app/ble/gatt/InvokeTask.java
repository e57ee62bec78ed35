/*
 * Runs a no-result action once on an AsyncTask worker thread, with no callback on completion; the
 * action is fixed at construction and exposed read-only through getAction.
 */
package app.ble.gatt;

import android.os.AsyncTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeTask extends AsyncTask<Void, Void, Void> {
    private final Function0<Unit> action;

    public final Function0<Unit> getAction() {
        return this.action;
    }

    @Override
    public Void doInBackground(Void... params) {
        Intrinsics.checkParameterIsNotNull(params, StringDecoder.decodeC("", (char)(CharCodesAlpha.CharCodesEpsilon() ^ 0xba093eef), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa9955e0), (char)(CharCodesDelta.charCodeDelta() ^ 0xaa995514)));
        // Nothing catches here, so a throwing action escapes doInBackground and is not reported
        // through this task.
        this.action.invoke();
        return null;
    }

    public InvokeTask(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, StringDecoder.decodeC("", (char)(CharCodesDelta.charCodeDelta() ^ 0xaa99558c), (char)(CharCodesGamma.charCodeGamma() ^ 0x4cdef9ef), (char)(CharCodesBeta.charCodeBeta() ^ 0x980404ca)));
        this.action = action;
    }
}
