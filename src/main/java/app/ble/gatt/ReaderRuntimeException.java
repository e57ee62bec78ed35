package app.ble.gatt;

// A failure talking to a reader; retriable says whether trying again may help.
public class ReaderRuntimeException extends RuntimeException {
    private final boolean retriable;

    public ReaderRuntimeException(String message) {
        this(message, true);
    }

    public ReaderRuntimeException(String message, boolean retriable) {
        super(message);
        this.retriable = retriable;
    }
}
