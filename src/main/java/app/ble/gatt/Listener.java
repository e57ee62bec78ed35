package app.ble.gatt;

/**
 * An action run with one input.
 */
public interface Listener<T> {
    void execute(T input);
}
