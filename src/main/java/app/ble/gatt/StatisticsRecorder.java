package app.ble.gatt;

/**
 * Where the SDK records its statistics events (Command).
 */
public interface StatisticsRecorder {
    void handleMessage(RecordBase message);

    void process(RecordBase message);

    void notifyStatus(String eventName, int statusCode);

    void reportState();

    void reportEvent(String eventName);
}
