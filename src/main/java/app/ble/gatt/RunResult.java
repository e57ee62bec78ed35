package app.ble.gatt;

/**
 * What a run of components leaves the caller to do: call back (CallbackResult) or nothing more (SuccessResult).
 */
public interface RunResult {
}
