/*
 * Bridges Android GATT server callbacks to a BleGattServerSession. Each handler null-checks its
 * arguments and calls the superclass. It then wraps the session call in a Runnable and posts it to
 * a HandlerThreadExecutor, so session methods run on that executor's thread rather than the thread
 * that delivered the callback. The executor is held only weakly: once it is gone, events are
 * dropped for the session, but write responses are still sent. Responses go through the gattServer
 * field, which setGattServer must fill first. Service-added events skip the executor and go
 * straight to an optional callback.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * android 低功耗蓝牙的Server端
 *
 * 该实现了BluetoothGattServerCallback的抽象类
 *
 * 该类只实现了部分方法
 */
public final class ServerCallback extends GattServerCallback {

    /**
     * Every session method is called only from a task posted to the executor, never directly from
     * a callback method.
     */
    private final BleGattServerSession session;

    /**
     * gatt服务添加后回调
     */
    private final Function2<Integer, BluetoothGattService, Unit> serviceAddedCallback;

    /**
     * Held weakly so this callback does not keep the executor alive. Each handler re-reads it and
     * posts nothing when it returns null.
     */
    private final WeakReference<HandlerThreadExecutor> executorRef;
    private final Logger logger;

    /**
     * 蓝牙服务端
     */
    private BluetoothGattServer gattServer;

    /**
     * Executor and session must be non-null, and the checks below throw otherwise. The
     * service-added callback may be null, and onServiceAdded then does nothing beyond the
     * superclass call.
     */
    @SuppressWarnings("unchecked")
    public ServerCallback(HandlerThreadExecutor executor, BleGattServerSession session,
                          Function2<? super Integer, ? super BluetoothGattService, Unit> serviceAddedCallback) {
        Intrinsics.checkParameterIsNotNull(executor,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskAlpha.seed() ^ 0x4cdef9ae),
                (char) (KeyMaskBravo.seed() ^ 0x980404cb)));
        Intrinsics.checkParameterIsNotNull(session,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskCharlie.seed() ^ 0xba093eae),
                (char) (KeyMaskAlpha.seed() ^ 0x4cdef9a0)));
        this.session = session;
        this.serviceAddedCallback = (Function2<Integer, BluetoothGattService, Unit>) serviceAddedCallback;
        // LoggerFactory is not expected to return null, but a null logger would fail fast here
        // with a NullPointerException.
        Logger logger = LoggerFactory.getLogger(ServerCallback.class);
        if (logger == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.logger = logger;
        this.executorRef = new WeakReference<>(executor);
    }

    /**
     * Default-argument entry point: bit value 4 in mask stands for the third parameter. For
     * example, mask 4 replaces the callback with null, while mask 0 passes the given callback
     * through unchanged.
     */
    @SuppressWarnings("unchecked")
    public /* synthetic */ ServerCallback(HandlerThreadExecutor executor, BleGattServerSession session, Function2 serviceAddedCallback, int mask, DefaultConstructorMarker marker) {
        this(executor, session, (mask & 4) != 0 ? (Function2) null : serviceAddedCallback);
    }

    /**
     * Static accessor used by the posted inner tasks to reach the private logger.
     */
    public static final Logger getLogger(ServerCallback callback) {
        return callback.logger;
    }


    /**
     * 向客户端发送响应数据
     */
    private final void sendResponse(BluetoothDevice device, int requestId, int offset, byte[] value) {
        // Read once into a local so the null check and the call use the same server. Before
        // setGattServer runs, no response is sent at all.
        BluetoothGattServer server = this.gattServer;
        if (server != null) {
            // The status is always GATT_SUCCESS, and the received offset and bytes are echoed back
            // unchanged.
            server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }

    }

    /**
     * 当特征值被写入时调用的方法
     *
     * @param preparedWrite 是否是准备写操作
     */
    @Override
    public void onCharacteristicWriteRequest(final BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // Each check throws if the platform passes null, before any work is queued.
        Intrinsics.checkParameterIsNotNull(device,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskAlpha.seed() ^ 0x4cdef98f),
                (char) (KeyMaskAlpha.seed() ^ 0x4cdef9a3)));

        Intrinsics.checkParameterIsNotNull(characteristic,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskBravo.seed() ^ 0x98040472),
                (char) (KeyMaskDelta.seed() ^ 0xaa99551c)));

        Intrinsics.checkParameterIsNotNull(value,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskAlpha.seed() ^ 0x4cdef96f),
                (char) (KeyMaskCharlie.seed() ^ 0xba093eb1)));

        super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
        // The executor is fetched per event, so a collected executor affects only later events.
        final HandlerThreadExecutor executor = executorRef.get();
        if (executor != null) {
            final class WriteTask implements Runnable {
                @Override
                public final void run() {
                    session.onCharacteristicWrite(device, value);
                }
            }
            // The task captures device and value, so the session sees the bytes exactly as
            // received, on the executor's thread.
            executor.post(new WriteTask());
        }
        // The response is sent at once on the callback thread, independent of whether the posted
        // write has run yet or was dropped for lack of an executor.
        if (responseNeeded) {
            sendResponse(device, requestId, offset, value);
        }

    }

    @Override
    public void onConnectionStateChange(final BluetoothDevice device, int status, final int newState) {
        Intrinsics.checkParameterIsNotNull(device,
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMaskBravo.seed() ^ 0x980404a0),
                (char) (KeyMaskDelta.seed() ^ 0xaa995520),
                (char) (KeyMaskAlpha.seed() ^ 0x4cdef9a7)));

        // The status argument is not inspected; only newState decides what the session hears.
        super.onConnectionStateChange(device, status, newState);
        final HandlerThreadExecutor executor = executorRef.get();
        if (executor != null) {
            final class ConnectionTask implements Runnable {
                @Override
                public final void run() {
                    // STATE_DISCONNECTED maps to onDisconnect and STATE_CONNECTED to
                    // onConnectionRequest. STATE_CONNECTING and any other state, such as
                    // disconnecting, are ignored.
                    switch(newState) {
                        case BluetoothProfile.STATE_DISCONNECTED:
                            session.onDisconnect(device);
                            break;
                        case BluetoothProfile.STATE_CONNECTING:
                        default:
                            break;
                        // Listed after default but still matched by value, since Java switch order
                        // does not affect which case is chosen.
                        case BluetoothProfile.STATE_CONNECTED:
                            session.onConnectionRequest(device);
                    }
                }

            }
            executor.post(new ConnectionTask());
        }

    }

    /**
     *  当设置描述符写入请求时调用
     */
    @Override
    public void onDescriptorWriteRequest(final BluetoothDevice device, int requestId, final BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, final byte[] value) {
        Intrinsics.checkParameterIsNotNull(device,
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMaskDelta.seed() ^ 0xaa99550c),
                (char) (KeyMaskCharlie.seed() ^ 0xba093e5a),
                (char) (KeyMaskDelta.seed() ^ 0xaa995514)));

        Intrinsics.checkParameterIsNotNull(descriptor,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskAlpha.seed() ^ 0x4cdef99c),
                (char) (KeyMaskBravo.seed() ^ 0x980404cb)));

        Intrinsics.checkParameterIsNotNull(value,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskDelta.seed() ^ 0xaa9955c0),
                (char) (KeyMaskAlpha.seed() ^ 0x4cdef9aa)));

        super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);

        /**
         * ENABLE_NOTIFICATION_VALUE开始监听服务器某个特定的事件。
         */
        byte[] expected = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        Intrinsics.checkExpressionValueIsNotNull(expected,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskBravo.seed() ^ 0x9804043d),
                (char) (KeyMaskDelta.seed() ^ 0xaa995512)));
        // Compares contents, not references. ENABLE_NOTIFICATION_VALUE is {0x01, 0x00}, so a
        // client writing {0x02, 0x00} to enable indications matches neither branch. It raises no
        // session event but still gets a response when one is needed.
        if (Arrays.equals(expected, value)) {
            String message = StringDecoder.decodeWithThreeKeys("",
                    (char) (KeyMaskCharlie.seed() ^ 0xba093ee4),
                    (char) (KeyMaskCharlie.seed() ^ 0xba093ec0),
                    (char) (KeyMaskAlpha.seed() ^ 0x4cdef9a0)) + device;
            final HandlerThreadExecutor executor = this.executorRef.get();
            if (executor != null) {
                // Order matters to the session: onDescriptorWrite runs before onDeviceConnected
                // within one task, so both happen back to back on the executor thread.
                final class EnableTask implements Runnable {
                    @Override
                    public final void run() {
                        session.onDescriptorWrite(device, descriptor);
                        session.onDeviceConnected(device);
                    }

                }
                executor.post(new EnableTask());
            }

        } else {
            /**
             * 关闭监听事件
             */
            expected = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            Intrinsics.checkExpressionValueIsNotNull(expected,
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (KeyMaskDelta.seed() ^ 0xaa99558e),
                    (char) (KeyMaskDelta.seed() ^ 0xaa99551c)));
            // DISABLE_NOTIFICATION_VALUE is {0x00, 0x00}. Only that exact content leads to
            // onUnsubscribe.
            if (Arrays.equals(expected, value)) {
                String message = StringDecoder.decodeWithThreeKeys("",
                        (char) (KeyMaskCharlie.seed() ^ 0xba093ef0),
                        (char) (KeyMaskAlpha.seed() ^ 0x4cdef9e6),
                        (char) (KeyMaskCharlie.seed() ^ 0xba093ebd))
                        + device;
                final HandlerThreadExecutor executor = this.executorRef.get();
                if (executor != null) {
                    final class DisableTask implements Runnable {
                        @Override
                        public final void run() {
                            // Unsubscribing calls only onUnsubscribe, not onDescriptorWrite,
                            // unlike the enable path.
                            session.onUnsubscribe(device);
                        }

                    }

                    executor.post(new DisableTask());
                }

            }
        }

        // The descriptor keeps the written value only when a response is requested. A write
        // without response leaves the descriptor's stored value as it was.
        if (responseNeeded) {
            descriptor.setValue(value);
            // The response echoes the same bytes and offset, with GATT_SUCCESS as the status.
            sendResponse(device, requestId, offset, value);
        }

    }

    /**
     * MTU配置成功后调用
     */
    @Override
    public void onMtuChanged(final BluetoothDevice device, final int mtu) {

        // Unlike the other handlers, no superclass method is called here before posting.
        Intrinsics.checkParameterIsNotNull(device,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskDelta.seed() ^ 0xaa9955b2),
                (char) (KeyMaskDelta.seed() ^ 0xaa995515)));

        final HandlerThreadExecutor executor = executorRef.get();
        if (executor != null) {
            final class MtuTask implements Runnable {

                @Override
                public final void run() {
                    getLogger(ServerCallback.this);
                    String message = StringDecoder.decodeWithTwoKeys("",
                            (char) (KeyMaskAlpha.seed() ^ 0x4cdef988),
                            (char) (KeyMaskBravo.seed() ^ 0x980404cf))
                            + mtu;
                    // The negotiated mtu is passed through unchanged to the session, which is
                    // responsible for sizing later payloads from it.
                    session.onMtuChanged(device, mtu);
                }

            }
            executor.post(new MtuTask());
        }

    }

    /**
     * 通知发送后调用
     */
    @Override
    public void onNotificationSent(final BluetoothDevice device, int status) {
        Intrinsics.checkParameterIsNotNull(device,
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMaskCharlie.seed() ^ 0xba093eae),
                (char) (KeyMaskDelta.seed() ^ 0xaa995512),
                (char) (KeyMaskCharlie.seed() ^ 0xba093eb9)));

        super.onNotificationSent(device, status);
        final HandlerThreadExecutor executor = this.executorRef.get();
        if (executor != null) {
            final class NotificationTask implements Runnable {
                @Override
                public final void run() {
                    // status is captured by the task and checked on the executor thread. With
                    // GATT_SUCCESS, onDeviceConnected is called again after every successful
                    // notification, so the session sees it repeatedly for one device.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        session.onDeviceConnected(device);
                    } else {
                        // On any non-success status the session is not told, so a failed
                        // notification produces no session event.
                        getLogger(ServerCallback.this);
                    }

                }

            }
            executor.post(new NotificationTask());
        }

    }


    /**
     * 当某些服务添加到gatt服务器时调用
     */
    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        Intrinsics.checkParameterIsNotNull(service,
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskDelta.seed() ^ 0xaa995574),
                (char) (KeyMaskBravo.seed() ^ 0x980404cc)));

        super.onServiceAdded(status, service);
        // Invoked synchronously on the callback thread, not through the executor. Its Unit result
        // is discarded, and a null callback leaves result null.
        Function2 callback = this.serviceAddedCallback;
        Unit result = callback != null ? (Unit) callback.invoke(status, service) : null;
    }

    /**
     * Must be called with the server opened for this callback before write requests arrive, or
     * sendResponse has nothing to send through. A later call replaces the stored server.
     */
    public final void setGattServer(BluetoothGattServer gattServer) {
        Intrinsics.checkParameterIsNotNull(gattServer,
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMaskBravo.seed() ^ 0x980404a4),
                (char) (KeyMaskCharlie.seed() ^ 0xba093e14),
                (char) (KeyMaskAlpha.seed() ^ 0x4cdef9a5)));

        this.gattServer = gattServer;
    }

}
