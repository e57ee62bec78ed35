package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.SessionState;

// Follows a GATT session with a reader: connected, each state, a normal disconnect, a failure.
public interface ConnectionOptions {
    boolean onConnect(Beacon reader, int retriesLeft);

    void onSessionStateChanged(SessionState state);

    void onStateChanged(Beacon reader, SessionState state);

    void onSessionStateChanged(Beacon reader, SessionState state);
}
