/*
 * Drives one BLE GATT session with a reader device. connect resolves the device address to a
 * BluetoothDevice and opens the link through the subclass hook connectGatt. The GATT callbacks
 * then move the session through CONNECTED, DISCOVERING, DISCOVERED, an optional MTU_UPDATED, and
 * SUBSCRIBING, after which TRANSMIT and RECEIVE alternate as data is exchanged. Each transition
 * goes through setState, which stores the state and reports it to the ConnectionOptions listener.
 * The gatt, device, sessionHandler, writeCharacteristic, serviceKey and retriesLeft fields are
 * shared by every callback. A link drop either retries while retriesLeft is positive and the state
 * allows it, or reports the end of the session and calls close, which resets the shared fields
 * together.
 */
package app.ble.gatt;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.job.JobScheduler;
import android.app.usage.NetworkStatsManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.util.GattErrors;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import outline.support.text.util.StringBuilders;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Pair;
import kotlin.TypeCastException;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses decide whether an MTU exchange is needed, store the negotiated MTU, open the GATT
 * link and apply connection priority; this class orders those calls within the session.
 */
public abstract class GattConnector implements GattListener {

    // When true, notifications are enabled later, after the MTU exchange in onMtuChanged.
    public abstract boolean needsMtuRequest(BluetoothGatt gatt);

    /**
     * Called from onMtuChanged with the negotiated value before notifications are enabled.
     */
    public abstract void setMtu(int mtu);

    /**
     * A null return makes connect report failure and leaves gatt and device as they were.
     */
    public abstract BluetoothGatt connectGatt(BluetoothDevice device, GattCallback gattCallback);

    /**
     * Called in three places: in connect for BALANCED, in onConnected for HIGH, and in close with
     * the balanced platform constant before the link is released.
     */
    public abstract void requestConnectionPriority(BluetoothGatt gatt, int priority);

    /**
     * UUID of the descriptor that enableNotifications writes to turn on notifications for the
     * chosen characteristic.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
            (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef934),
            (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebe)));
    public static final int MAX_MTU = 517;
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so every instance shares one limit. The constructor, close and an exhausted retry
     * all reset retriesLeft to this value.
     */
    private static int retryLimit = 3;

    @Override
    public void onDisconnected(BluetoothGatt gatt, ReaderRuntimeException disconnectReason) {
        Intrinsics.checkParameterIsNotNull(gatt,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955a0),
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e6d),
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebc)));
        Intrinsics.checkParameterIsNotNull(disconnectReason,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e5a),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a2)));
        // Compares by reference, so a callback from an earlier, already replaced connection cannot
        // tear down the current one.
        if (gatt != this.gatt) {
            return;
        }
        // Both values are captured first because disconnectGatt moves the state to DISCONNECTING.
        // Without the copy, the listener would see that state rather than the one in force when
        // the drop happened.
        Beacon device = this.device;
        SessionState state = this.state;
        disconnectGatt();
        this.options.onSessionStateChanged(device, state);
    }

    private final Context context;
    private final Logger logger;
    private GattCallback gattCallback;
    private Beacon device;
    /**
     * Maps an integer key to a service/characteristic UUID pair. findServiceKey picks one entry
     * once services are known.
     */
    private final Map<Integer, UuidPair> uuidPairs;
    private final ConnectionOptions options;
    private final ConnectionConfig connectionConfig;
    /**
     * Decides when a priority request is made: BALANCED right after connectGatt, HIGH only once
     * the link is connected.
     */
    private final ConnectionConfig.ConnectionSettingsBuilder connectionPriority;
    /**
     * Key of the matched entry in uuidPairs. It is -1 until findServiceKey succeeds, so the UUID
     * getters cannot resolve it before discovery unless the map happens to hold key -1.
     */
    private Integer serviceKey;
    private BluetoothGatt gatt;
    /**
     * Set by enableNotifications and used by sendData for every outgoing chunk.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private GattEventHandler sessionHandler;
    /**
     * Counts the connection attempts still allowed. connect decrements it once per attempt, and
     * scheduleReconnect retries only while it is above zero.
     */
    private int retriesLeft;
    /**
     * Starts as CLOSED. isActive treats any final state as inactive, and that gates the connection
     * and discovery callbacks.
     */
    private SessionState state;
    private final HandlerThreadExecutor executor;

    /**
     * Matches by address string, not by object, so events from a new BluetoothGatt for the same
     * reader still count. When device is null the comparison is against null and fails for any
     * real address.
     */
    private final boolean isSameDevice(BluetoothGatt gatt) {
        BluetoothDevice btDevice = gatt.getDevice();
        Intrinsics.checkExpressionValueIsNotNull(btDevice,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9cf),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a1)));

        return Intrinsics.areEqual(btDevice.getAddress(), device != null ? device.address() : null);
    }

    /**
     * Only events for the current reader while the session is active are handled. A connect event
     * counts only with a success status: a STATE_CONNECTED event with a non-zero status falls
     * through to the last branch and causes no transition.
     */
    public final void onConnectionStateChanged(BluetoothGatt gatt, int status, int newState) {
        Intrinsics.checkParameterIsNotNull(gatt,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x9804046f),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a7)));
        if (isSameDevice(gatt)) {
            if (isActive()) {
                state.toString();
                GattErrors.connectionStateToString(newState);
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    this.onConnected(gatt);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED && this.state.canReconnect()) {
                    this.scheduleReconnect(status);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    this.handleDisconnect(status);
                } else {
                    new StringBuilder().append(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                            (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef991),
                            (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x9804043d),
                            (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a1)))
                            .append(newState).toString();
                }
            }
        }
    }


    /**
     * Holds no members. The marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Scans uuidPairs in the map's iteration order and keeps the key of the first entry whose
     * service UUID the GATT object exposes. If several entries match, the iteration order decides
     * which one wins. This must run after service discovery, because getService only sees
     * discovered services.
     */
    private final void findServiceKey(BluetoothGatt bluetoothGatt) {
        Object obj;
        Iterator it = this.uuidPairs.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (bluetoothGatt.getService(((UuidPair) ((Map.Entry) obj).getValue()).getServiceUuid()) != null) {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        // No known service on the device is fatal to the session and is raised as a
        // ReaderRuntimeException.
        if (entry == null) {
            throw new ReaderRuntimeException(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e26),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404ca)));
        }
        this.serviceKey = (Integer) entry.getKey();
    }

    /**
     * Resolves the service UUID for the key chosen by findServiceKey. A missing entry, as with the
     * initial key -1, ends in a Kotlin null-pointer exception rather than a null return.
     */
    private final UUID getCurrentServiceUuid() {
        UuidPair uuidPair = this.uuidPairs.get(this.serviceKey);
        if (uuidPair != null) {
            UUID serviceUuid = uuidPair.getServiceUuid();
            Intrinsics.checkExpressionValueIsNotNull(serviceUuid,
                    u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef96b),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef985),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995512)));
            return serviceUuid;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * A false return from discoverServices means the request was not started. In that case the
     * state stays as it was and an exception is thrown. On success the result arrives later in
     * onServicesDiscovered.
     */
    private final void discoverServices(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt.discoverServices()) {
            setState(SessionState.DISCOVERING);
            return;
        }
        throw new ReaderRuntimeException(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef911),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef94b),
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebd)), true);
    }

    /**
     * Picks the matching service, then enables notifications now or waits for onMtuChanged,
     * depending on needsMtuRequest. If findServiceKey throws, the state never reaches DISCOVERED.
     */
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Intrinsics.checkParameterIsNotNull(gatt,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x98040499),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995513)));
        if (isActive()) {
            GattErrors.gattStatusToMessage(status);
            findServiceKey(gatt);
            setState(SessionState.DISCOVERED);
            if (!needsMtuRequest(gatt)) {
                enableNotifications(gatt);
            }
        }
    }

    /**
     * A completed read hands control to startReceiving, which either sends the next queued chunk
     * or waits for incoming data.
     */
    public final void onCharacteristicRead(BluetoothGatt bluetoothGatt) {
        Intrinsics.checkParameterIsNotNull(bluetoothGatt,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995507),
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x98040459),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995513)));
        startReceiving(bluetoothGatt);
    }

    /**
     * Queued data from the session handler takes priority over listening: each call sends at most
     * one chunk. With nothing queued, the state becomes RECEIVE. With no handler, nothing happens.
     */
    private final void startReceiving(BluetoothGatt bluetoothGatt) {
        GattEventHandler it = this.sessionHandler;
        if (it != null) {
            if (it.hasPendingData()) {
                sendData(bluetoothGatt, it.nextPendingData());
            } else {
                setState(SessionState.RECEIVE);
            }
        }
    }

    /**
     * Each connection attempt gets a new callback built with the shared executor and this
     * connector as its listener.
     */
    private final GattCallback createGattCallback() {
        return new GattCallbackImpl(this.executor, this);
    }


    /**
     * Prepares the chosen characteristic for both directions. Writes are set to no-response for
     * sendData, local notification delivery is switched on, and the client configuration
     * descriptor is written so that the device starts sending notifications. Success here only
     * means the descriptor write was queued, so the state stays SUBSCRIBING until a later
     * callback.
     */
    private final void enableNotifications(BluetoothGatt gatt) {
        UUID currentCharacteristicUuid = getCurrentCharacteristicUuid();
        BluetoothGattCharacteristic characteristic = gatt.getService(getCurrentServiceUuid()).getCharacteristic(currentCharacteristicUuid);
        // A missing characteristic reaches the final throw, whose message ends with the
        // characteristic UUID.
        if (characteristic != null) {
            this.writeCharacteristic = characteristic;
            // No-response writes do not wait for an acknowledgement from the device for each
            // chunk.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

            new StringBuilder().append(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404eb),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955d5),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404cd)))
                    .append(currentCharacteristicUuid).toString();

            // This only enables delivery on the phone's side. The descriptor write below is what
            // asks the device itself to send notifications.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            String configPrefix = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9e3),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995512));
            Intrinsics.checkExpressionValueIsNotNull(descriptor,
                    u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef978),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955c6),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebd)));
            BluetoothGattCharacteristic characteristic2 = descriptor.getCharacteristic();
            Intrinsics.checkExpressionValueIsNotNull(characteristic2,
                    u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x98040434),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa99551c)));
            new StringBuilder().append(configPrefix).append(characteristic2.getUuid()).toString();
            // The descriptor's value must be set before writeDescriptor, because the write sends
            // the value currently held by the descriptor object.
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            boolean writeDescriptor = gatt.writeDescriptor(descriptor);
            new StringBuilder().append(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9bb),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404c9)))
                    .append(writeDescriptor).toString();
            if (writeDescriptor) {
                setState(SessionState.SUBSCRIBING);
                return;
            }

            // The descriptor write could not be queued; the exception message includes the
            // descriptor UUID.
            throw new ReaderRuntimeException(StringBuilders.newBuilder(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x98040423),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9ea),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebd)))
                    .append(CLIENT_CONFIG_UUID.toString()).toString());
        }
        throw new ReaderRuntimeException(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9fc),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995511)) + currentCharacteristicUuid, true);
    }

    /**
     * Mirrors getCurrentServiceUuid for the characteristic half of the same pair, with the same
     * failure when serviceKey has no entry.
     */
    private final UUID getCurrentCharacteristicUuid() {
        UuidPair uuidPair = this.uuidPairs.get(this.serviceKey);
        if (uuidPair != null) {
            UUID characteristicUuid = uuidPair.getCharacteristicUuid();
            Intrinsics.checkExpressionValueIsNotNull(characteristicUuid,
                    u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef917),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9aa)));
            return characteristicUuid;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * The CONNECTED state is set first so the listener sees it before onConnect. onConnect
     * receives the attempts still left, and discovery starts last.
     */
    private final void onConnected(BluetoothGatt gatt) {
        setState(SessionState.CONNECTED);
        // HIGH priority is requested only once the link is up, while BALANCED is requested earlier
        // in connect.
        if (this.connectionPriority == ConnectionConfig.ConnectionSettingsBuilder.HIGH) {
            requestConnectionPriority(gatt, this.connectionConfig.getConnectionPriority());
        }
        this.options.onConnect(this.device, this.retriesLeft);
        discoverServices(gatt);
    }

    /**
     * Retries one dropped connection, which requires a current gatt, handler and device. With
     * retryLimit 3, the constructor sets retriesLeft to 3 and the first connect lowers it to 2.
     * The first drop reconnects at once, and that connect lowers it to 1. The second drop waits
     * 200 ms, and its connect lowers it to 0. The third drop finds 0, resets the counter to 3,
     * moves the state to DISCONNECTED and throws, for three attempts in total.
     */
    private final void scheduleReconnect(int status) {
        if (this.gatt != null) {
            GattEventHandler eventHandler = this.sessionHandler;
            if (eventHandler != null) {
                Pair pair = new Pair(this.gatt, eventHandler);
                BluetoothGatt gatt = (BluetoothGatt) pair.getFirst();
                GattEventHandler eventHandler2 = (GattEventHandler) pair.getSecond();
                Beacon device = this.device;
                if (device != null) {
                    if (this.retriesLeft > 0) {
                        GattErrors.gattConnectionStatusToMessage(status);
                        // The handler is released and the old link is disconnected and closed
                        // before a new one is opened. connect then reopens the same handler for
                        // the device.
                        eventHandler2.release();
                        gatt.disconnect();
                        gatt.close();
                        // Only the last remaining attempt is delayed.
                        long waitTime = this.retriesLeft == 1 ? 200 : 0;
                        if (waitTime > 0) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException unused) {
                            }
                        }
                        // If the new attempt cannot start, the drop is treated as final and the
                        // session is closed.
                        if (!connect(device, eventHandler2)) {
                            handleDisconnect(status);
                        }
                        return;
                    }
                    int r = retryLimit;
                    setState(SessionState.DISCONNECTED);
                    this.retriesLeft = r;
                    throw new ReaderRuntimeException(StringBuilders.newBuilder(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                            (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404d7),
                            (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ed4),
                            (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a2)))
                            .append(r)
                            .append(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                            (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e07),
                            (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995509),
                            (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a4))).toString(),
                            true);
                }
            }
        }
    }


    /**
     * Moves to TRANSMIT before writing, so the listener sees the transmit even if the write then
     * fails. A write that cannot be queued throws with the data in hex. If notifications were
     * never enabled, there is no write characteristic and a different exception is thrown.
     */
    private final void sendData(BluetoothGatt bluetoothGatt, byte[] data) {
        setState(SessionState.TRANSMIT);
        BluetoothGattCharacteristic bluetoothGattCharacteristic = this.writeCharacteristic;
        if (bluetoothGattCharacteristic != null) {
            bluetoothGattCharacteristic.setValue(data);
            if (bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic)) {
                HexUtils.toHex(data);
                return;
            }
            throw new ReaderRuntimeException(StringBuilders.newBuilder(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebc),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955b2),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a6)))
                    .append(HexUtils.toHex(data)).toString(), true);
        }
        throw new ReaderRuntimeException(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093eb6),
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebd)), true);
    }

    /**
     * A clean disconnect with success status goes to onStateChanged, and any other status goes to
     * onSessionStateChanged. Both get the state from before DISCONNECTED is set. close then resets
     * the session.
     */
    private final void handleDisconnect(int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.options.onStateChanged(this.device, this.state);
        } else {
            this.options.onSessionStateChanged(this.device, this.state);
        }
        setState(SessionState.DISCONNECTED);
        close();
    }

    /**
     * Looks up the Bluetooth system service through the Context function and asks its adapter for
     * the device with the given address. The chain compares a fixed class, BluetoothManager,
     * against a table of manager classes, so the BluetoothManager branch is the one taken and the
     * final else, which throws UnsupportedManagerException, is not reached.
     */
    private final BluetoothDevice getRemoteDevice(Context context, String address) {
        Context applicationContext = context.getApplicationContext();
        Function1 systemService = new SystemServiceLookup(applicationContext);
        KClass serviceClass = Reflection.getOrCreateKotlinClass(BluetoothManager.class);
        // Resolves the system service name that belongs to the requested manager class.
        String serviceName;
        if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(PowerManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e72),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebd));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(WindowManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef901),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093eb9));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(LayoutInflater.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef915),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a5));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(ActivityManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef905),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955e5),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404cf));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(AlarmManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef934),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995512));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(NotificationManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x9804046a),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9bd),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a3));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(KeyguardManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e6a),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e59),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a5));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(LocationManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995529),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404c1));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(SearchManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995577),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404ce));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(Vibrator.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x98040418),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef994),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093eb9));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(ConnectivityManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093efc),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebb));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(WifiManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093eab),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a0));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(AudioManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e0c),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404cb));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(MediaRouter.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ee5),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955af),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebf));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(TelephonyManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093edc),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995514));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(InputMethodManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e4a),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a2));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(UiModeManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404a0),
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995540),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404c9));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(DownloadManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955e3),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebd));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(BluetoothManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e0a),
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a6));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(BatteryManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995527),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ef8),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebe));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(JobScheduler.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e08),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x9804047a),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebb));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(SubscriptionManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955ca),
                    (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebd));
        } else if (Intrinsics.areEqual(serviceClass, Reflection.getOrCreateKotlinClass(NetworkStatsManager.class))) {
            serviceName = u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995517),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404c0));
        } else {
            String className = Reflection.getOrCreateKotlinClass(BluetoothManager.class).getQualifiedName();
            if (className == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            throw new UnsupportedManagerException(className);
        }
        // A null service result is raised as a TypeCastException instead of being cast. A non-null
        // result is cast to BluetoothManager.
        Object invoke = systemService.invoke(serviceName);
        if (invoke != null) {
            // The platform adapter rejects an address that is not a valid Bluetooth hardware
            // address with IllegalArgumentException, which propagates out of connect.
            BluetoothDevice remoteDevice = ((BluetoothManager) invoke).getAdapter().getRemoteDevice(address);
            Intrinsics.checkExpressionValueIsNotNull(remoteDevice,
                    u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                    (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9b8),
                    (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404ce)));
            return remoteDevice;
        }
        throw new TypeCastException(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e0a),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9aa)));
    }


    /**
     * Stores the collaborators and starts with no matched service (key -1), a full retry budget
     * and the CLOSED state. Every parameter is null-checked, and a null logger from the factory
     * also fails here.
     */
    public GattConnector(Context context, HandlerThreadExecutor executor, Map<Integer, ? extends UuidPair> uuidPairs, ConnectionOptions connectionOptions, ConnectionConfig connectionConfig, ConnectionConfig.ConnectionSettingsBuilder connectionPriority) {
        Intrinsics.checkParameterIsNotNull(context,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x98040436),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9aa)));
        Intrinsics.checkParameterIsNotNull(executor,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e63),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955fa),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995514)));
        Intrinsics.checkParameterIsNotNull(uuidPairs,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ee3),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef92f),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a4)));
        Intrinsics.checkParameterIsNotNull(connectionOptions,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955d2),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955d3),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995510)));
        Intrinsics.checkParameterIsNotNull(connectionConfig,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093e6c),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995517)));
        Intrinsics.checkParameterIsNotNull(connectionPriority,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef998),
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ebb)));
        this.context = context;
        this.executor = executor;
        this.uuidPairs = (Map<Integer, UuidPair>) uuidPairs;
        this.options = connectionOptions;
        this.connectionConfig = connectionConfig;
        this.connectionPriority = connectionPriority;
        Logger logger = LoggerFactory.getLogger(GattConnector.class);
        if (logger != null) {
            this.logger = logger;
            this.serviceKey = -1;
            this.retriesLeft = retryLimit;
            this.state = SessionState.CLOSED;
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }


    /**
     * Starts one connection attempt and returns false if the handler refuses the device or
     * connectGatt returns null; otherwise it returns true. The handler is stored before open is
     * called, so it stays assigned even when open fails and no state change is made. gatt and
     * device are replaced only after connectGatt succeeds.
     */
    public final boolean connect(Beacon device, GattEventHandler eventHandler) {
        Intrinsics.checkParameterIsNotNull(device,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef97e),
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404ce)));
        Intrinsics.checkParameterIsNotNull(eventHandler,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9ff),
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x98040445),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a2)));
        device.address();
        this.sessionHandler = eventHandler;
        if (!eventHandler.open(device)) {
            return false;
        }
        setState(SessionState.CONNECTING);
        Context context = this.context;
        String address = device.address();
        Intrinsics.checkExpressionValueIsNotNull(address,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995588),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955e1),
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404ca)));
        BluetoothDevice remoteDevice = getRemoteDevice(context, address);
        GattCallback gattCallback = createGattCallback();
        this.gattCallback = gattCallback;

        // The counter drops before the attempt, so an attempt that returns null still uses up one
        // retry.
        this.retriesLeft--;
        BluetoothGatt gatt = connectGatt(remoteDevice, gattCallback);
        if (gatt == null) {
            return false;
        }
        this.gatt = gatt;
        this.device = device;
        if (this.connectionPriority == ConnectionConfig.ConnectionSettingsBuilder.BALANCED) {
            requestConnectionPriority(gatt, this.connectionConfig.getConnectionPriority());
        }
        return true;
    }

    /**
     * Does nothing and returns false when there is no link, so the handler, device and retry
     * counter are then left as they were. Otherwise the link is reset to balanced priority and
     * closed. The return value tells whether close succeeded, but the finally block clears the
     * fields, releases the handler, restores the retry budget and sets CLOSED in either case.
     */
    public final boolean close() {
        boolean closed = false;
        BluetoothGatt it = this.gatt;
        if (it != null) {
            // The session is reset whether or not closing the GATT connection succeeds.
            try {
                requestConnectionPriority(it, BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
                it.close();
                closed = true;
            } catch (RuntimeException unused) {
            } finally {
                this.gatt = null;
                this.gattCallback = null;
                this.device = null;
                GattEventHandler eventHandler = this.sessionHandler;
                if (eventHandler != null) {
                    eventHandler.release();
                }
                this.sessionHandler = null;
                this.retriesLeft = retryLimit;
                setState(SessionState.CLOSED);
            }
        }
        return closed;
    }


    public final GattEventHandler getSessionHandler() {
        return this.sessionHandler;
    }

    public final Beacon getDevice() {
        return this.device;
    }

    /**
     * Every callback guarded by this check stops acting once the state reports itself final.
     */
    public final boolean isActive() {
        return !this.state.isFinal();
    }

    public final Context getContext() {
        return this.context;
    }

    public final ConnectionConfig getConnectionConfig() {
        return this.connectionConfig;
    }

    /**
     * Data from another device is ignored. For the current reader, the handler is reset, the data
     * is stored, and startReceiving either sends the next queued reply chunk or returns to
     * RECEIVE.
     */
    public final void onDataReceived(BluetoothGatt gatt, byte[] data) {
        Intrinsics.checkParameterIsNotNull(gatt,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x98040450),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9f6),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995511)));
        Intrinsics.checkParameterIsNotNull(data,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫ046B046B046Bѫ046B("",
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa9955f5),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef948),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995514)));
        if (isSameDevice(gatt)) {
            GattEventHandler eventHandler = this.sessionHandler;
            if (eventHandler != null) {
                eventHandler.reset();
                HexUtils.toHex(data);
                eventHandler.storeData(data);
                startReceiving(gatt);
                return;
            }
            return;
        }
        StringBuilders.newBuilder(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef99f),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a5))).append(HexUtils.toHex(data))
                .append(u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ec5),
                (char) (u3bfu3aeu3aeu3bfu3bfu3bfu3bf.Г0413Г04130413Г0413() ^ 0xaa995516))).toString();
    }

    /**
     * The single place where state changes. Each change is stored before the listener is told, so
     * a listener that reads the state back sees the new value.
     */
    public final void setState(SessionState sessionState) {
        Intrinsics.checkParameterIsNotNull(sessionState,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093ee2),
                (char) (u3bfu3bfu3aeu3bfu3bfu3bfu3bf.ГГ04130413ГГ0413() ^ 0x4cdef9a4)));
        this.state = sessionState;
        this.options.onSessionStateChanged(sessionState);
    }

    /**
     * Waits 100 ms, then marks the session DISCONNECTING and asks the platform to disconnect,
     * without closing the link. An interrupt during the wait skips both steps, and runtime
     * exceptions are swallowed, so the call never throws.
     */
    public final void disconnectGatt() {
        BluetoothGatt it = this.gatt;
        if (it != null) {
            try {
                Thread.sleep(100);
                setState(SessionState.DISCONNECTING);
                it.disconnect();
            } catch (RuntimeException unused) {
            } catch (InterruptedException unused2) {
            }
        }
    }

    /**
     * The deferred half of onServicesDiscovered when needsMtuRequest was true. The MTU is stored
     * first so the subclass has it before notifications, and any later sends, begin.
     */
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        Intrinsics.checkParameterIsNotNull(gatt,
                u3d6u3d2u3d6u3d2u3d6u3d6u3d6.ѫѫѫ046B046Bѫ046B("",
                (char) (u3bfu3aeu3bfu3bfu3bfu3bfu3bf.ГГГ0413ГГ0413() ^ 0x980404e1),
                (char) (u3bfu3bfu3bfu3aeu3bfu3bfu3bf.ГГ0413Г0413Г0413() ^ 0xba093eb8)));
        setMtu(mtu);
        setState(SessionState.MTU_UPDATED);
        enableNotifications(gatt);
    }

}
