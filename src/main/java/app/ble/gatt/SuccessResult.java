package app.ble.gatt;

public final class SuccessResult implements RunResult {
    private final boolean success;

    public SuccessResult(boolean success) {
        this.success = success;
    }
}
