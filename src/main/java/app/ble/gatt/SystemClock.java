package app.ble.gatt;

// The device's clock, in milliseconds since boot.
public final class SystemClock implements Clock {
    @Override
    public long now() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
