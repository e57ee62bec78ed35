package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

public final class CallbackResult implements RunResult {
    private final MobileKeysCallback callback;

    public CallbackResult(MobileKeysCallback callback) {
        this.callback = callback;
    }

    public MobileKeysCallback getCallback() {
        return callback;
    }
}
