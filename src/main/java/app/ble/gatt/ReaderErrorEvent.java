package app.ble.gatt;

// A reader's command that failed in the Seos session, posted to the SDK's event bus.
public final class ReaderErrorEvent {
    private final ReaderContext readerContext;
    private final Exception error;

    public ReaderErrorEvent(ReaderContext readerContext, Exception error) {
        this.readerContext = readerContext;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ReaderErrorEvent(" + readerContext + ", " + error + ")";
    }
}
