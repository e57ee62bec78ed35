package app.ble.gatt;

// The state a reader advertises: active when it takes openings now.
public final class AdvertiseUtils {
    private final boolean active;

    public AdvertiseUtils(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
