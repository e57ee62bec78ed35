/*
 * Runs an Android GATT server that advertises one primary service per configured id and tracks at
 * most one connected peer at a time. open() builds and registers the services, waiting on a
 * semaphore after each one, and close() tears the server down. The platform callbacks, forwarded
 * through ServerCallback, drive the methods named on...: they check that the event comes from the
 * tracked device, update the shared ConnectionInfo and SessionStore, and move the session state.
 * Every state change goes through setState so the host hears about it. Outgoing data is sent as a
 * notification only after the peer has written a descriptor, because that write is where the
 * service and characteristic UUIDs used by sendData are recorded.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.UUID;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session with a single peer. The connection field is the only record of who is connected, and
 * every callback compares the event's device address against it before acting.
 */
public final class BleGattServerSession extends SessionBase {


    /**
     * Obtained once in the constructor and read by the inner connect callback through the static
     * getLogger accessor.
     */
    private final Logger logger;

    /**
     * Set from the descriptor's service in onDescriptorWrite and cleared in close. sendData uses
     * it to find the service to notify on.
     */
    private UUID serviceUuid;

    /**
     * Set together with serviceUuid in onDescriptorWrite and cleared in close. It names the
     * characteristic whose value sendData replaces before notifying.
     */
    private UUID characteristicUuid;

    /**
     * Last value passed to setState, starting at CLOSED. onDisconnect hands it to the host before
     * overwriting it with DISCONNECTED.
     */
    private SessionState state;

    /**
     * Non-null only between a successful open and close. Most entry points do nothing while it is
     * null.
     */
    private BluetoothGattServer gattServer;

    /**
     * Assigned in open before the server is opened and dropped in close.
     */
    private ServerCallback serverCallback;

    /**
     * Tracked peer, or null when none is accepted. It is replaced with a fresh copy rather than
     * mutated whenever the device object changes.
     */
    private ConnectionInfo connection;

    public BleGattServerSession(
            HandlerThreadExecutor executor,
            Context context,
            GattProfile profile,
            ServiceConfig serviceConfig
    ) {
        // Executor, context, profile and service configuration are held by the base class and read
        // back through its getters in open.
        super(executor, context, profile, serviceConfig);
        Logger logger = LoggerFactory.getLogger(BleGattServerSession.class);
        // A null logger is turned into a NullPointerException here, so the field is non-null for
        // the object's lifetime.
        if (logger == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = logger;
        // A new session reports CLOSED until a connection request is accepted; no host
        // notification is sent for this initial value.
        state = SessionState.CLOSED;
    }


    @Override
    public boolean close() {
        // Calling close with no open server does nothing, and the method returns true in every
        // case.
        if (gattServer != null) {
            d.a.a.a.a.b(StringCipher.decode("",
                            (char) (KeyAlpha.seed() ^ 0xaa995588),
                            (char) (KeyGamma.seed() ^ 0xba093ebe)))
                    .append(IdentityFormat.toStr(gattServer.hashCode()))
                    .toString();

            // Disconnecting the tracked peer before closing the server lets the host receive
            // onDeviceDisconnected with the current state and clears the peer's store while the
            // server still exists.
            if (connection != null) {
                onDisconnect(connection.getDevice());
            }
            // After the server is closed, the UUIDs are cleared, so a later sendData cannot reach
            // a stale characteristic until another descriptor write sets them again.
            gattServer.close();
            gattServer = null;
            serverCallback = null;
            serviceUuid = null;
            characteristicUuid = null;
            getHost().onConnectionClosing();
        }
        return true;
    }

    @Override
    public boolean open() {
        try {
            // Stays false when the platform refuses to open a server, in which case nothing is
            // registered and the host is not told of a connection.
            boolean success = false;
            ServiceConfig serviceConfig = getServiceConfig();
            // Starts with zero permits, so each acquire below blocks until ServiceAddCallback
            // releases one.
            Semaphore semaphore = new Semaphore(0);
            HandlerThreadExecutor config = getExecutor();

            ServiceAddCallback callback = new ServiceAddCallback(semaphore);
            ServerCallback newCallback = new ServerCallback(config, this, callback);
            serverCallback = newCallback;
            BluetoothGattServer myServer = getBluetoothManager().openGattServer(getContext(), newCallback);
            if (myServer != null) {
                gattServer = myServer;
                d.a.a.a.a.b(StringCipher.decodeWithSalt("",
                                (char) (KeyGamma.seed() ^ 0xba093e70),
                                (char) (KeyBeta.seed() ^ 0x9804042f),
                                (char) (KeyGamma.seed() ^ 0xba093ebc)))
                        .append(IdentityFormat.toStr(myServer.hashCode()))
                        .toString();

                // Each id yields one primary service holding one characteristic with one
                // descriptor. For ids [1, 2], two services are added one after another. An empty
                // id list adds nothing but still reports the connection as established and returns
                // true.
                for (Number intId : serviceConfig.getIds()) {
                    int i = intId.intValue();
                    // Service and characteristic UUIDs are derived from the configured base id
                    // combined with the id, so each service gets its own pair. The descriptor UUID
                    // is parsed from a single configured string and is the same for every service.
                    UUID service = UuidUtils.serviceFromId(serviceConfig.getServiceId(), i);
                    UUID characteristic = UuidUtils.characteristicFromId(serviceConfig.getCharId(), i);
                    UUID descriptor = UUID.fromString(serviceConfig.getDescId());
                    String message = StringCipher.decodeWithSalt("",
                            (char) (KeyGamma.seed() ^ 0xba093e29),
                            (char) (KeyBeta.seed() ^ 0x980404e7),
                            (char) (KeyGamma.seed() ^ 0xba093ebb)) + service
                            + StringCipher.decode("",
                            (char) (KeyGamma.seed() ^ 0xba093e92),
                            (char) (KeyDelta.seed() ^ 0x4cdef9a0)) + characteristic
                            + StringCipher.decodeWithSalt("",
                            (char) (KeyBeta.seed() ^ 0x9804044a),
                            (char) (KeyGamma.seed() ^ 0xba093e44),
                            (char) (KeyGamma.seed() ^ 0xba093ebf)) + descriptor;
                    // Hands the opened server to the callback. It is repeated for every id, but
                    // the value is the same each time.
                    newCallback.setGattServer(myServer);
                    BluetoothGattDescriptor newDesc = new BluetoothGattDescriptor(
                            descriptor,
                            BluetoothGattCharacteristic.PERMISSION_READ
                                    | BluetoothGattCharacteristic.PERMISSION_WRITE
                    );
                    // The descriptor starts with the notification-enabled value, and the
                    // characteristic below allows write-without-response and notify. Peers
                    // therefore write commands without acknowledgement and receive replies as
                    // notifications.
                    newDesc.setValue(
                            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    );
                    BluetoothGattCharacteristic newChar = new BluetoothGattCharacteristic(
                            characteristic,
                            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                                    | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                            BluetoothGattCharacteristic.PERMISSION_READ
                                    | BluetoothGattCharacteristic.PERMISSION_WRITE
                    );
                    newChar.setWriteType(
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    );
                    newChar.addDescriptor(newDesc);
                    BluetoothGattService thisService = new BluetoothGattService(
                            service,
                            BluetoothGattService.SERVICE_TYPE_PRIMARY
                    );
                    thisService.addCharacteristic(newChar);
                    // A second addService must not be started before the previous one completes.
                    // The acquire below enforces this, and if no permit is ever released, open
                    // blocks this thread indefinitely.
                    myServer.addService(thisService);
                    // 等待服务添加完成的回调后再添加下一个
                    semaphore.acquire();
                }

                // Reached only after every service has been added and each acquire has returned.
                getHost().onConnectionEstablished();
                success = true;
            }

            return success;
        } catch (Throwable thrown) {
            // Interruption of acquire and any other throwable leave unchanged through sneakyThrow,
            // so open declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void timeout(boolean close) {
        // Only an open server with a tracked peer is disconnected. The close flag is honoured
        // either way.
        if (gattServer != null) {
            ConnectionInfo conn = connection;
            if (conn != null) {
                d.a.a.a.a.b(StringCipher.decode("",
                                (char) (KeyDelta.seed() ^ 0x4cdef913),
                                (char) (KeyDelta.seed() ^ 0x4cdef9aa)))
                        .append(conn.getDevice().getAddress())
                        .toString();

                gattServer.cancelConnection(conn.getDevice());
                // TIMEOUT is set before onDisconnect, so the host's onDeviceDisconnected call
                // receives TIMEOUT as the reason state. Afterwards the state moves on to
                // DISCONNECTED.
                setState(SessionState.TIMEOUT);
                onDisconnect(conn.getDevice());
                connection = null;
            }
        }

        if (close) {
            // Delegates to the base class, which is responsible for the rest of the shutdown.
            closeSession();
        }
    }

    @Override
    public boolean sendData(String address, byte[] data) {
        boolean result = false;
        if (gattServer != null) {
            ConnectionInfo conn = connection;
            // Sending requires all three conditions: a tracked peer, a matching address, and
            // notifications turned on by onDescriptorWrite. Otherwise the method returns false
            // without touching the characteristic.
            if (conn != null
                    && Intrinsics.areEqual(conn.getInfo().address(), address)
                    && conn.getInfo().isNotify()) {
                // Uses the UUIDs recorded from the peer's descriptor write, not the ones built in
                // open, so the reply goes to the service the peer subscribed on.
                BluetoothGattCharacteristic chr = gattServer.getService(serviceUuid)
                        .getCharacteristic(characteristicUuid);
                chr.setValue(data);
                // Passing false requests a notification rather than an indication. The result is
                // whatever the platform reports for queuing it.
                result = gattServer.notifyCharacteristicChanged(conn.getDevice(), chr, false);
            }
        }

        return result;
    }

    public final void onDeviceConnected(BluetoothDevice device) {
        device.getAddress();
        String caller = StringCipher.decodeWithSalt("",
                (char) (KeyGamma.seed() ^ 0xba093e97),
                (char) (KeyDelta.seed() ^ 0x4cdef958),
                (char) (KeyDelta.seed() ^ 0x4cdef9a7));
        // An event from an untracked device, or when nothing is tracked, changes no state; only a
        // message is composed.
        ConnectionInfo conn = getConnection(this);
        if (conn == null) {
            getLogger(this);
            String message = caller + StringCipher.decodeWithSalt("",
                    (char) (KeyAlpha.seed() ^ 0xaa995579),
                    (char) (KeyAlpha.seed() ^ 0xaa9955a4),
                    (char) (KeyDelta.seed() ^ 0x4cdef9a3));
        } else {
            boolean sameDevice = Intrinsics.areEqual(device.getAddress(), conn.getDevice().getAddress());

            if (sameDevice) {
                // Swaps in the device object from this event while keeping the existing info and
                // store. Data is then sent right away if the store already has a reply ready.
                resetConnection(conn, device);
                SessionStore store = conn.getStore();
                String address = device.getAddress();
                transmit(store, address);
            } else {
                getLogger(this);
                String message = StringCipher.decode("",
                        (char) (KeyAlpha.seed() ^ 0xaa995572),
                        (char) (KeyDelta.seed() ^ 0x4cdef9aa)) + device.getAddress()
                        + StringCipher.decodeWithSalt("",
                        (char) (KeyAlpha.seed() ^ 0xaa99552a),
                        (char) (KeyBeta.seed() ^ 0x980404dd),
                        (char) (KeyAlpha.seed() ^ 0xaa995513))
                        + StringCipher.decode("",
                        (char) (KeyAlpha.seed() ^ 0xaa9955be),
                        (char) (KeyBeta.seed() ^ 0x980404cc))
                        + conn.getDevice().getAddress();
            }
        }
    }


    /**
     * Chooses the next state from the store. When data is ready, the state becomes TRANSMIT and
     * the data is notified to the peer, with the send result ignored. Otherwise the state becomes
     * RECEIVE.
     */
    private void transmit(SessionStore store, String address) {
        if (store.isReady()) {
            setState(SessionState.TRANSMIT);
            byte[] data = store.getData();
            sendData(address, data);
        } else {
            setState(SessionState.RECEIVE);
        }
    }

    public final void onDisconnect(BluetoothDevice device) {
        String caller = StringCipher.decode("",
                (char) (KeyAlpha.seed() ^ 0xaa9955a2),
                (char) (KeyBeta.seed() ^ 0x980404cf));
        // A disconnect for a device that is not tracked leaves the current connection untouched.
        ConnectionInfo conn = getConnection(this);
        if (conn == null) {
            getLogger(this);
            String message = caller + StringCipher.decode("",
                    (char) (KeyDelta.seed() ^ 0x4cdef93b),
                    (char) (KeyDelta.seed() ^ 0x4cdef9a6));
            return;
        }
        boolean sameDevice = Intrinsics.areEqual(device.getAddress(), conn.getDevice().getAddress());
        if (sameDevice) {
            // The host gets the state in force before the disconnect, such as TIMEOUT when called
            // from timeout. The store is then cleared, the state becomes DISCONNECTED, and the
            // peer is forgotten.
            getHost().onDeviceDisconnected(conn.getInfo(), this.state);
            conn.getStore().clear();
            setState(SessionState.DISCONNECTED);
            connection = null;
        } else {
            getLogger(this);
            String message = StringCipher.decodeWithSalt("",
                    (char) (KeyDelta.seed() ^ 0x4cdef9bb),
                    (char) (KeyGamma.seed() ^ 0xba093e7d),
                    (char) (KeyDelta.seed() ^ 0x4cdef9a5)) + device.getAddress()
                    + StringCipher.decode("",
                    (char) (KeyGamma.seed() ^ 0xba093e35),
                    (char) (KeyBeta.seed() ^ 0x980404cc))
                    + StringCipher.decode("",
                    (char) (KeyBeta.seed() ^ 0x980404af),
                    (char) (KeyBeta.seed() ^ 0x980404cb))
                    + conn.getDevice().getAddress();
        }
    }

    public final void onMtuChanged(BluetoothDevice device, int mtu) {
        String caller = StringCipher.decode("",
                (char) (KeyBeta.seed() ^ 0x980404ec),
                (char) (KeyAlpha.seed() ^ 0xaa995513));
        ConnectionInfo conn = getConnection(this);
        if (conn == null) {
            getLogger(this);
            String message = caller + StringCipher.decodeWithSalt("",
                    (char) (KeyGamma.seed() ^ 0xba093e1b),
                    (char) (KeyGamma.seed() ^ 0xba093e38),
                    (char) (KeyGamma.seed() ^ 0xba093eba));
            return;
        }
        boolean sameDevice = Intrinsics.areEqual(device.getAddress(), conn.getDevice().getAddress());
        if (sameDevice) {
            // The negotiated MTU is stored on the peer's SessionStore, which is shared across the
            // copies made by resetConnection.
            resetConnection(conn, device);
            SessionStore store = conn.getStore();
            store.setMtu(mtu);
        } else {
            getLogger(this);
            String message = StringCipher.decode("",
                    (char) (KeyBeta.seed() ^ 0x9804047b),
                    (char) (KeyGamma.seed() ^ 0xba093eb1)) + device.getAddress()
                    + StringCipher.decodeWithSalt("",
                    (char) (KeyGamma.seed() ^ 0xba093ee6),
                    (char) (KeyDelta.seed() ^ 0x4cdef961),
                    (char) (KeyDelta.seed() ^ 0x4cdef9a5))
                    + StringCipher.decode("",
                    (char) (KeyGamma.seed() ^ 0xba093e11),
                    (char) (KeyAlpha.seed() ^ 0xaa995514))
                    + conn.getDevice().getAddress();
        }
    }

    /**
     * The field is updated before the host is notified, so the host sees the same state that
     * onDisconnect will later report.
     */
    private void setState(SessionState state) {
        this.state = state;
        getHost().onSessionStateChanged(state);
    }

    /**
     * Decides whether a connecting device becomes the tracked peer. Each rejection path cancels
     * the platform connection to that device.
     */
    public final void onConnectionRequest(BluetoothDevice device) {
        BluetoothGattServer server = gattServer;
        // Requests are ignored while no server is open.
        if (server != null) {
            ConnectionInfo connection = this.connection;
            BluetoothDevice bluetoothDevice;
            String address;
            if (connection != null && (bluetoothDevice = connection.getDevice()) != null) {
                address = bluetoothDevice.getAddress();
            } else {
                address = null;
            }

            // 如果请求的蓝牙设备不是当前已连接的设备
            if (!Intrinsics.areEqual(address, device.getAddress())) {
                // The connection is requested before any acceptance check. Every rejection below
                // relies on onFail to cancel it again.
                boolean autoConnect = false;
                server.connect(device, autoConnect);

                // 连接失败时断开该设备
                class ConnectCallback extends Lambda implements Function1 {

                    ConnectCallback() {
                        super(1);
                    }

                    /**
                     * The reason text is accepted but only the cancellation happens. The request
                     * is undone for the requesting device, not for the tracked one.
                     */
                    public final void report(String reason) {
                        getLogger(BleGattServerSession.this);
                        server.cancelConnection(device);
                    }

                    @Override
                    public Object invoke(Object reason) {
                        this.report((String) reason);
                        return Unit.INSTANCE;
                    }

                }

                Function1<String, Unit> onFail = new ConnectCallback();

                // The host is the first gate. If it refuses the address, the code falls through to
                // the final onFail and the device is dropped.
                boolean isAllowed = getHost().isTapAllowed(device.getAddress());
                // 如果蓝牙设备已被允许连接
                if (isAllowed) {
                    ConnectionInfo conn = this.connection;
                    // 如果蓝牙链接信息非空
                    if (conn != null) {
                        onFail.invoke(d.a.a.a.a.b(StringCipher.decode("",
                                        (char) (KeyGamma.seed() ^ 0xba093e98),
                                        (char) (KeyBeta.seed() ^ 0x980404cf)))
                                .append(conn.getDevice().getAddress())
                                .append(StringCipher.decodeWithSalt("",
                                        (char) (KeyGamma.seed() ^ 0xba093e9b),
                                        (char) (KeyDelta.seed() ^ 0x4cdef93c),
                                        (char) (KeyGamma.seed() ^ 0xba093ebf)))
                                .append(StringCipher.decodeWithSalt("",
                                        (char) (KeyGamma.seed() ^ 0xba093ef8),
                                        (char) (KeyBeta.seed() ^ 0x98040401),
                                        (char) (KeyAlpha.seed() ^ 0xaa995514)))
                                .append(device.getAddress()).toString());

                        return;
                    }

                    d.a.a.a.a.b(StringCipher.decode("",
                                    (char) (KeyGamma.seed() ^ 0xba093e62),
                                    (char) (KeyDelta.seed() ^ 0x4cdef9a1)))
                            .append(device.getAddress()).toString();

                    // 记录这个蓝牙设备
                    DeviceInfo deviceInfo = new DeviceInfo(device.getAddress(), device.getName());
                    // The host may return no store. In that case the device is rejected the same
                    // way as when the store refuses it.
                    SessionStore store = getHost().onDeviceFound(deviceInfo);

                    boolean accepted = false;
                    if (store != null) {
                        accepted = store.isAccepted(deviceInfo);

                        // Only an accepted device becomes the connection, and only then does the
                        // state move to CONNECTED.
                        if (accepted) {
                            this.connection = new ConnectionInfo(deviceInfo, device, store);
                            setState(SessionState.CONNECTED);
                        }
                    }

                    if (!accepted) {
                        onFail.invoke(d.a.a.a.a.b(StringCipher.decodeWithSalt("",
                                        (char) (KeyGamma.seed() ^ 0xba093e65),
                                        (char) (KeyAlpha.seed() ^ 0xaa9955e2),
                                        (char) (0x4cdef9a5 ^ KeyDelta.seed())))
                                .append(deviceInfo.address()).toString());
                    }
                    return;

                }

                // Reached only when the host does not allow the address.
                onFail.invoke(d.a.a.a.a.b(StringCipher.decodeWithSalt("",
                                (char) (KeyAlpha.seed() ^ 0xaa9955e4),
                                (char) (KeyAlpha.seed() ^ 0xaa995512),
                                (char) (0x4cdef9a5 ^ KeyDelta.seed())))
                        .append(device.getAddress())
                        .append(StringCipher.decode("",
                                (char) (KeyDelta.seed() ^ 0x4cdef95b),
                                (char) (KeyAlpha.seed() ^ 0xaa995511)))
                        .append(StringCipher.decode("",
                                (char) (KeyBeta.seed() ^ 0x980404be),
                                (char) (KeyBeta.seed() ^ 0x980404c1)))
                        .append(device.getAddress()).toString());

            }

        }

    }

    public final void onCharacteristicWrite(BluetoothDevice device, byte[] value) {
        String caller = StringCipher.decodeWithSalt("",
                (char) (KeyGamma.seed() ^ 0xba093e12),
                (char) (KeyDelta.seed() ^ 0x4cdef942),
                (char) (KeyDelta.seed() ^ 0x4cdef9a0));
        // Writes from untracked devices are ignored apart from composing a message.
        ConnectionInfo conn = getConnection(this);
        if (conn == null) {
            getLogger(this);
            String message = caller + StringCipher.decodeWithSalt("",
                    (char) (KeyAlpha.seed() ^ 0xaa99557e),
                    (char) (KeyGamma.seed() ^ 0xba093e25),
                    (char) (KeyBeta.seed() ^ 0x980404cd));
            return;
        }

        boolean sameDevice = Intrinsics.areEqual(device.getAddress(), conn.getDevice().getAddress());

        if (sameDevice) {
            // The store is readied before the new bytes are set, and the connection is refreshed
            // with this event's device object.
            conn.getStore().prepareReceive();
            this.resetConnection(conn, device);
            d.a.a.a.a.b(StringCipher.decode("",
                            (char) (KeyGamma.seed() ^ 0xba093e2a),
                            (char) (KeyGamma.seed() ^ 0xba093ebd)))
                    .append(HexUtils.toHex(value))
                    .append(StringCipher.decode("",
                            (char) (KeyBeta.seed() ^ 0x98040478),
                            (char) (KeyAlpha.seed() ^ 0xaa995513)))
                    .append(device.getAddress()).toString();

            // After storing the written bytes, transmit checks whether the store now has a reply.
            // If so, it is notified back at once; otherwise the state becomes RECEIVE.
            conn.getStore().setData(value);
            SessionStore store = conn.getStore();
            String address = device.getAddress();
            this.transmit(store, address);

        } else {
            getLogger(this);
            String message = StringCipher.decodeWithSalt("",
                    (char) (KeyGamma.seed() ^ 0xba093ef0),
                    (char) (KeyAlpha.seed() ^ 0xaa99557d),
                    (char) (KeyBeta.seed() ^ 0x980404ca)) + device.getAddress()
                    + StringCipher.decodeWithSalt("",
                    (char) (KeyGamma.seed() ^ 0xba093e85),
                    (char) (KeyBeta.seed() ^ 0x980404b9),
                    (char) (KeyGamma.seed() ^ 0xba093eb8))
                    + StringCipher.decodeWithSalt("",
                    (char) (KeyDelta.seed() ^ 0x4cdef940),
                    (char) (KeyDelta.seed() ^ 0x4cdef99d),
                    (char) (KeyAlpha.seed() ^ 0xaa995515))
                    + conn.getDevice().getAddress();
        }
    }

    /**
     * Flag 5 is binary 101, so bits 1 and 4 are set. Info and store are copied from oldConnection,
     * while the device comes from the argument. For example, a new BluetoothDevice object for the
     * same address replaces the old one without losing the store. The last argument is not read.
     */
    private void resetConnection(ConnectionInfo oldConnection, BluetoothDevice device) {
        connection = ConnectionInfo.create(oldConnection, null, device, null, 5, null);

    }

    /**
     * The written descriptor value is not examined here. Any descriptor write from the tracked
     * device turns notifications on and records where to send.
     */
    public final void onDescriptorWrite(BluetoothDevice device, BluetoothGattDescriptor descriptor) {
        String caller = StringCipher.decode("",
                (char) (KeyGamma.seed() ^ 0xba093e91),
                (char) (KeyDelta.seed() ^ 0x4cdef9a3));
        ConnectionInfo conn = getConnection(this);
        if (conn == null) {
            getLogger(this);
            String message = caller + StringCipher.decodeWithSalt("",
                    (char) (KeyBeta.seed() ^ 0x980404a1),
                    (char) (KeyBeta.seed() ^ 0x98040461),
                    (char) (KeyGamma.seed() ^ 0xba093ebe));
            return;
        }

        boolean sameDevice = Intrinsics.areEqual(device.getAddress(), conn.getDevice().getAddress());
        if (sameDevice) {
            // The flag lives on the DeviceInfo object, which the copies made by resetConnection
            // share, so it survives the refresh below.
            conn.getInfo().setNotify(true);
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            // The characteristic and its parent service are recorded here. These are the UUIDs
            // sendData looks up, so sending works only after this runs.
            this.characteristicUuid = characteristic.getUuid();
            characteristic = descriptor.getCharacteristic();
            BluetoothGattService service = characteristic.getService();
            this.serviceUuid = service.getUuid();
            this.setState(SessionState.SUBSCRIBED);
            this.resetConnection(conn, device);

        } else {
            getLogger(this);
            String message = StringCipher.decodeWithSalt("",
                    (char) (KeyAlpha.seed() ^ 0xaa9955cc),
                    (char) (KeyDelta.seed() ^ 0x4cdef9aa),
                    (char) (KeyAlpha.seed() ^ 0xaa995517)) + device.getAddress()
                    + StringCipher.decodeWithSalt("",
                    (char) (KeyDelta.seed() ^ 0x4cdef9ba),
                    (char) (KeyDelta.seed() ^ 0x4cdef99c),
                    (char) (KeyGamma.seed() ^ 0xba093eb8))
                    + StringCipher.decode("",
                    (char) (KeyBeta.seed() ^ 0x98040411),
                    (char) (KeyDelta.seed() ^ 0x4cdef9a4))
                    + conn.getDevice().getAddress();
        }
    }

    public final void onUnsubscribe(BluetoothDevice device) {
        String caller = StringCipher.decode("",
                (char) (KeyGamma.seed() ^ 0xba093eef),
                (char) (KeyGamma.seed() ^ 0xba093ebb));
        ConnectionInfo conn = getConnection(this);
        if (conn == null) {
            getLogger(this);
            String message = caller + StringCipher.decodeWithSalt("",
                    (char) (KeyBeta.seed() ^ 0x980404c7),
                    (char) (KeyGamma.seed() ^ 0xba093ef6),
                    (char) (KeyAlpha.seed() ^ 0xaa995510));
            return;
        }

        boolean sameDevice = Intrinsics.areEqual(device.getAddress(), conn.getDevice().getAddress());

        if (sameDevice) {
            // With notifications off, sendData returns false until another descriptor write. The
            // recorded UUIDs are kept.
            conn.getInfo().setNotify(false);
            this.resetConnection(conn, device);
            this.setState(SessionState.UNSUBSCRIBED);
        } else {
            getLogger(this);
            String message = StringCipher.decode("",
                    (char) (KeyBeta.seed() ^ 0x980404c1),
                    (char) (KeyDelta.seed() ^ 0x4cdef9ab)) + device.getAddress()
                    + StringCipher.decode("",
                    (char) (KeyBeta.seed() ^ 0x980404b5),
                    (char) (KeyAlpha.seed() ^ 0xaa99551d))
                    + StringCipher.decodeWithSalt("",
                    (char) (KeyGamma.seed() ^ 0xba093ee6),
                    (char) (KeyGamma.seed() ^ 0xba093e75),
                    (char) (KeyAlpha.seed() ^ 0xaa995517))
                    + conn.getDevice().getAddress();
        }
    }

    /**
     * Static accessor that takes the session explicitly, used by the instance methods and by the
     * inner connect callback.
     */
    public static final ConnectionInfo getConnection(BleGattServerSession $this) {
        return $this.connection;
    }

    public static final Logger getLogger(BleGattServerSession $this) {
        return $this.logger;
    }

    /**
     * Replaces the tracked connection directly, without a state change or host notification.
     */
    public static final void setConnection(BleGattServerSession $this, ConnectionInfo connection) {
        $this.connection = connection;
    }

    /**
     * Returns the tracked connection only if it belongs to the given device. When nothing is
     * tracked or the address differs, whenError runs and then throw null raises a
     * NullPointerException, so the method never returns normally in those cases.
     */
    private ConnectionInfo checkConnection(String caller, BluetoothDevice device, Function0 whenError) {

        ConnectionInfo conn = getConnection(this);
        if (conn == null) {
            getLogger(this);
            String message = caller + StringCipher.decode("",
                    (char) (KeyAlpha.seed() ^ 0xaa995548),
                    (char) (KeyAlpha.seed() ^ 0xaa995516));
            whenError.invoke();
            throw null;
        }

        if (!Intrinsics.areEqual(device.getAddress(), conn.getDevice().getAddress())) {
            getLogger(this);
            String message = StringCipher.decode("",
                    (char) (KeyAlpha.seed() ^ 0xaa995572),
                    (char) (KeyGamma.seed() ^ 0xba093ebc)) + device.getAddress()
                    + StringCipher.decodeWithSalt("",
                    (char) (KeyBeta.seed() ^ 0x980404e6),
                    (char) (KeyBeta.seed() ^ 0x980404d3),
                    (char) (KeyDelta.seed() ^ 0x4cdef9a3))
                    + StringCipher.decode("",
                    (char) (KeyBeta.seed() ^ 0x980404bf),
                    (char) (KeyBeta.seed() ^ 0x980404c1))
                    + conn.getDevice().getAddress();
            whenError.invoke();
            throw null;
        }

        return conn;
    }

    // 不声明地抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Immutable value holding the peer's DeviceInfo, platform device object and SessionStore.
     * Changes are made by building a new instance through create or copy.
     */
    private static final class ConnectionInfo {
        private final DeviceInfo info;

        private final BluetoothDevice device;

        private final SessionStore store;

        public ConnectionInfo(
                DeviceInfo info,
                BluetoothDevice device,
                SessionStore store
        ) {
            this.info = info;
            this.device = device;
            this.store = store;
        }

        public final SessionStore getStore() {
            return this.store;
        }

        public final BluetoothDevice getDevice() {
            return this.device;
        }

        public final BluetoothDevice component2() {
            return this.device;
        }

        public final DeviceInfo getInfo() {
            return this.info;
        }

        public final SessionStore component3() {
            return this.store;
        }

        public final DeviceInfo component1() {
            return this.info;
        }

        // flag 中置位的字段取 src 的值
        public static ConnectionInfo create(ConnectionInfo src,
                                            DeviceInfo info,
                                            BluetoothDevice device,
                                            SessionStore store,
                                            int flag,
                                            Object obj) {


            // Bits whose flag is clear keep the caller's argument. For example, flag 7 copies all
            // three fields and yields an instance equal to src, while flag 0 uses only the
            // arguments. The obj parameter is ignored.
            if ((flag & 1) != 0) {
                info = src.info;
            }

            if ((flag & 2) != 0) {
                device = src.device;
            }

            if ((flag & 4) != 0) {
                store = src.store;
            }

            return src.copy(info, device, store);
        }

        /**
         * Always returns a new instance, even when the values are unchanged.
         */
        public final ConnectionInfo copy(DeviceInfo info, BluetoothDevice device, SessionStore store) {
            return new ConnectionInfo(info, device, store);
        }

        @Override
        public String toString() {

            // Joins the three fields with text separators.
            return d.a.a.a.a.b(StringCipher.decode("",
                            (char) (KeyAlpha.seed() ^ 0xaa9955c0),
                            (char) (KeyBeta.seed() ^ 0x980404ca)))
                    .append(this.info)
                    .append(StringCipher.decode("",
                            (char) (KeyGamma.seed() ^ 0xba093e15),
                            (char) (KeyBeta.seed() ^ 0x980404cd)))
                    .append(this.device)
                    .append(StringCipher.decode("",
                            (char) (KeyAlpha.seed() ^ 0xaa995573),
                            (char) (KeyBeta.seed() ^ 0x980404cb)))
                    .append(this.store)
                    .append(StringCipher.decodeWithSalt("",
                            (char) (KeyDelta.seed() ^ 0x4cdef95f),
                            (char) (KeyDelta.seed() ^ 0x4cdef954),
                            (char) (KeyAlpha.seed() ^ 0xaa995516)))
                    .toString();
        }

        @Override
        public int hashCode() {
            DeviceInfo info = this.info;
            int infoHash = info != null ? info.hashCode() : 0;
            BluetoothDevice device = this.device;
            int deviceHash = device != null ? device.hashCode() : 0;
            SessionStore store = this.store;
            int storeHash = store != null ? store.hashCode() : 0;
            // Uses the usual 31-multiplier combination with 0 for a null field. With hashes 1, 2
            // and 3 this gives (1*31+2)*31+3 = 1026, and all null gives 0.
            int result = (infoHash * 31 + deviceHash) * 31;
            return result + storeHash;
        }

        @Override
        public boolean equals(Object other) {
            // Identical references are equal at once. Otherwise the other object must be a
            // ConnectionInfo whose three fields match under null-safe equality, consistent with
            // hashCode.
            if (this != other) {
                if (other instanceof ConnectionInfo) {
                    ConnectionInfo that = (ConnectionInfo) other;
                    if (Intrinsics.areEqual(this.info, that.info)
                            && Intrinsics.areEqual(this.device, that.device)
                            && Intrinsics.areEqual(this.store, that.store)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

}
