package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;

import java.io.Closeable;
import java.util.Arrays;

// A channel that answers a reader's command APDUs through the Seos session of the keys. The connection's events go
// on its bus: opened with the first command, a status event for each answer that is not a success, closed at the end.
public final class ApduChannel implements Closeable {
    private final MobileKeys mobileKeys;
    private final ConnectionEventSource eventSource;
    private final ConnectionSettings settings;
    private SeosSessionReader reader;

    public ApduChannel(MobileKeys mobileKeys, ConnectionEventSource eventSource, ConnectionSettings settings) {
        this.mobileKeys = mobileKeys;
        this.eventSource = eventSource;
        this.settings = settings;
    }

    public static ConnectionEventSource eventSourceOf(ApduChannel channel) {
        return channel.eventSource;
    }

    public ApduResult process(byte[] command) {
        StatusWord status;
        byte[] data;
        try {
            if (reader == null) {
                reader = new SeosSessionReader(mobileKeys, ReaderContext.DEFAULT);
                post(eventSource.openedEvent());
                reader.openSession();
            }
            SeosSessionReader.Response response = reader.transmitApdu(command);
            byte[] bytes = response.getData();
            data = Arrays.copyOf(bytes, Math.max(0, bytes.length - 2));
            status = response.getStatus();
        } catch (StatusWordException e) {
            data = new byte[0];
            status = e.getStatus();
        }
        if (status != StatusWord.NO_ERROR) {
            new StatusWordHandler(this).invoke(status);
        }
        return new ApduResult(data, status);
    }

    public ApduResult process(ApduCommand command) {
        return process(command.toBytes());
    }

    @Override
    public void close() {
        if (reader != null) {
            reader.close();
            post(eventSource.closedEvent());
            reader = null;
        }
    }

    // A source may have no event for a step (an HCE session opens and closes once over several transactions).
    private void post(Object event) {
        if (event != null) {
            eventSource.getEventBus().post(event);
        }
    }
}
