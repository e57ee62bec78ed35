package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator;

import java.util.List;

// The scanner's side that the BLE scan needs: the configuration, the cache of readers it makes, the readers in range.
public interface ReaderProvider extends ScanEventHandler {
    ScanConfiguration getScanConfiguration();

    ReaderSessionCache createSession(ScanConfiguration configuration, HandlerThreadExecutor settings, SignalFilterCreator creator);

    List<Reader> listReaders();
}
