/*
 * Stand-in for the device's Bluetooth stack under BLE advertising (Robolectric's shadow reports no outcome for an
 * advertisement with a scan response): each advertisement the app starts runs until it is stopped and is reported
 * started, or, once a test has set a failure code, is refused with that code.
 */
package io.flutter.host;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;

@Implements(BluetoothLeAdvertiser.class)
public class DeviceAdvertiser extends ShadowBluetoothLeAdvertiser {
    private static final Map<AdvertiseCallback, AdvertiseData> running = new ConcurrentHashMap<>();
    private static volatile int failure;

    /** The code with which the next advertisements are refused; 0 lets them start. */
    public static void failWith(int errorCode) {
        failure = errorCode;
    }

    /** Forgets the advertisements and the failure code, as a device restarting does. */
    public static void reset() {
        running.clear();
        failure = 0;
    }

    public static List<AdvertiseData> advertisements() {
        return new ArrayList<>(running.values());
    }

    @Override
    @Implementation
    protected void startAdvertising(AdvertiseSettings settings, AdvertiseData data, AdvertiseCallback callback) {
        startAdvertising(settings, data, null, callback);
    }

    @Implementation
    protected void startAdvertising(AdvertiseSettings settings, AdvertiseData data, AdvertiseData scanResponse, AdvertiseCallback callback) {
        if (failure != 0) {
            callback.onStartFailure(failure);
            return;
        }
        running.put(callback, data);
        callback.onStartSuccess(settings);
    }

    @Implementation
    protected void stopAdvertising(AdvertiseCallback callback) {
        running.remove(callback);
    }
}
