package app.ble.gatt;

// Where FreshnessChecker reads the time.
public interface Clock {
    long now();
}
