package app.ble.gatt;

// A system service was asked for by a manager class that has no known service name.
public final class UnsupportedManagerException extends RuntimeException {
    public UnsupportedManagerException(String className) {
        super(className);
    }
}
