/*
 * Packs one reader connection outcome into an immutable object built by three factories, then
 * replays it on a listener. Which of the two nullable fields is set encodes the outcome: a result
 * means closed, a status means failed, and neither means opened.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

/**
 * A connection to a reader opened, failed or closed, as posted on the EventBus for ReaderConnectionListeners.
 */
public final class ReaderConnectionEvent {
    private final Reader reader;
    private final OpeningType openingType;
    private final OpeningStatus openingStatus;
    private final OpeningResult openingResult;

    /**
     * Private so only the factories set the fields, which keeps at most one of openingStatus and
     * openingResult non-null.
     */
    private ReaderConnectionEvent(Reader reader, OpeningType openingType, OpeningStatus openingStatus,
                                  OpeningResult openingResult) {
        this.reader = reader;
        this.openingType = openingType;
        this.openingStatus = openingStatus;
        this.openingResult = openingResult;
    }

    public static ReaderConnectionEvent opened(Reader reader, OpeningType openingType) {
        return new ReaderConnectionEvent(reader, openingType, null, null);
    }

    public static ReaderConnectionEvent failed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        return new ReaderConnectionEvent(reader, openingType, openingStatus, null);
    }

    /**
     * Reads the opening type from the result, so a null openingResult throws NullPointerException
     * here.
     */
    public static ReaderConnectionEvent closed(Reader reader, OpeningResult openingResult) {
        return new ReaderConnectionEvent(reader, openingResult.getOpeningType(), null, openingResult);
    }

    /** Calls the listener's method that matches this event. */
    public void dispatchTo(ReaderConnectionListener listener) {
        // The result is tested before the status; closed is the only factory that sets a result
        // and failed the only one that sets a status, so each event reaches exactly its own
        // listener method.
        if (openingResult != null) {
            listener.onReaderConnectionClosed(reader, openingResult);
        } else if (openingStatus != null) {
            listener.onReaderConnectionFailed(reader, openingType, openingStatus);
        } else {
            listener.onReaderConnectionOpened(reader, openingType);
        }
    }
}
