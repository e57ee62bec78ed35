package app.ble.gatt;

import com.assaabloy.seos.access.apdu.StatusWord;

import org.slf4j.Logger;

// Where a connection's events come from: the event for a status word, for the connection opened and closed, the bus
// they go on, the session's report, and the log and id it is known by.
public interface ConnectionEventSource {
    Object statusEvent(StatusWord statusWord);

    Object openedEvent();

    Object closedEvent();

    Logger getLog();

    String getConnectionId();

    void process(ReportDispatcher report);

    EventBus getEventBus();

    // The resource the APDUs come from failed; the status event that follows tells the listeners.
    default void onResourceError() {
        getLog().warn("Resource of {} failed", getConnectionId());
    }
}
