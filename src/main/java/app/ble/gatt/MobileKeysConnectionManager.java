/*
 * Drives two BLE components from the BluetoothMode held in the ScanConfiguration: a
 * BleReaderManager used when the mode's central flag is set and a ConnectionController used when
 * its peripheral flag is set. initForMode builds them, updateForMode and applyMode start them, and
 * stopMode stops them while tracking the stops with a Semaphore. As the configuration's mode
 * listener it stops, rebuilds and restarts the affected side on a mode change. In DUAL mode,
 * screen and dual-mode callbacks switch the peripheral controller on or off, weighing NFC host
 * card emulation settings from the MobileKeysApi. Both components share one StateHolder.
 */
package app.ble.gatt;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.util.ScreenOnOffReceiver;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

import support.text.util.builders.StringBuilders;

/**
 * Callbacks reach this one instance from three places: the configuration
 * (setModeChangeListener(this)), each BleReaderManager built here (this is passed into its
 * constructor) and the ScreenOnOffReceiver. All of them work on the fields below.
 */
public final class MobileKeysConnectionManager implements ModeChangeListener, ReaderEvents.ReaderEventListener, ScreenOnOffReceiver.ScreenOnOffListener {

    /**
     * Used for the HCE checks, for starting scans and for the screen receiver.
     */
    private final Context context;

    /**
     * Source of the current mode, read on every bluetoothMode() call, and of the reader connection
     * params. Also the place where this manager registers and clears itself as mode listener.
     */
    private final ScanConfiguration configuration;

    /**
     * Passed into every component built here, and used by onModeChanged to post
     * ConnectionModeTask.
     */
    private final HandlerThreadExecutor executor;

    /**
     * Wrapped in a new SeosSessionReader each time a component is created.
     */
    private final MobileKeys mobileKeys;

    /**
     * Peripheral-side component. Null until initForMode runs with the peripheral flag, and
     * replaced by a fresh instance each time it does.
     */
    private ConnectionController connectionController;

    /**
     * Central-side component. Null until initForMode runs with the central flag, and replaced the
     * same way.
     */
    private BleReaderManager openingScanner;

    /**
     * One instance for the manager's lifetime, handed to every component built here.
     */
    private StateHolder stateHolder = new StateHolder(null, 1, null);

    /**
     * Set only when initForMode registers a receiver in DUAL mode. stopMode unregisters it but
     * keeps the reference.
     */
    private ScreenOnOffReceiver screenReceiver;

    /**
     * Mutable holder of one ReaderListener. Because the same instance goes to every controller and
     * scanner built here, a listener set through it is reachable from each of them, including ones
     * created after the listener was set.
     */
    public static final /* data */ class StateHolder {

        private ReaderListener listener;

        /**
         * Starts with no listener: it goes through the masked constructor with bit 1 set.
         */
        public StateHolder() {
            this(null, 1, null);
        }

        public StateHolder(ReaderListener readerListener) {
            this.listener = readerListener;
        }

        /**
         * When bit 1 of mask is set, the listener argument is ignored and null is stored. For
         * example, mask 1 with any listener gives a holder whose listener is null; mask 0 keeps
         * the argument.
         */
        public StateHolder(ReaderListener readerListener, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : readerListener);
        }

        /**
         * Bit 1 of mask copies the current listener; mask 0 uses the given one. Either way a new
         * holder is returned and the original is left as it was.
         */
        public static StateHolder copy$default(StateHolder stateHolder, ReaderListener readerListener, int mask, Object marker) {
            if ((mask & 1) != 0) {
                readerListener = stateHolder.listener;
            }
            return stateHolder.copy(readerListener);
        }

        public final ReaderListener component1() {
            return this.listener;
        }

        public final StateHolder copy(ReaderListener readerListener) {
            return new StateHolder(readerListener);
        }

        @Override
        public boolean equals(Object obj) {
            // Equality depends only on the listener, so two holders with no listener are equal.
            // Because setListener changes the result of this method and of hashCode, a holder's
            // hash can change after it is created.
            if (this != obj) {
                return (obj instanceof StateHolder) && Intrinsics.areEqual(this.listener, ((StateHolder) obj).listener);
            }
            return true;
        }

        public final ReaderListener getListener() {
            return this.listener;
        }

        public final void setListener(ReaderListener readerListener) {
            this.listener = readerListener;
        }

        @Override
        public int hashCode() {
            ReaderListener readerListener = this.listener;
            // A missing listener hashes to 0, which matches equals treating two null listeners as
            // equal.
            if (readerListener != null) {
                return readerListener.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            // The text is the string produced by ContextChain.decode, then the listener (printed
            // as null if absent), then the string from decodeExtended.
            StringBuilder builder = StringBuilders.newBuilder(ContextChain.decode("",
                    (char) (CharCodesGamma.xorKey() ^ 0x980404c8),
                    (char) (CharCodesAlpha.xorKey() ^ 0xba093eb8)));
            builder.append(this.listener);
            builder.append(ContextChain.decodeExtended("",
                    (char) (CharCodesBeta.xorKey() ^ 0x4cdef951),
                    (char) (CharCodesGamma.xorKey() ^ 0x98040484),
                    (char) (CharCodesDelta.xorKey() ^ 0xaa995511)));
            return builder.toString();
        }
    }

    /**
     * Each of the four parameters is checked for null and rejected with an exception before
     * anything is stored. No components are created here, so the manager does nothing until
     * initForMode or refreshMode runs.
     */
    public MobileKeysConnectionManager(Context context, ScanConfiguration scanConfiguration, HandlerThreadExecutor executor, MobileKeys mobileKeys) {
        Intrinsics.checkParameterIsNotNull(context, ContextChain.decodeExtended("",
                (char) (CharCodesDelta.xorKey() ^ 0xaa99554f),
                (char) (CharCodesDelta.xorKey() ^ 0xaa995572),
                (char) (CharCodesDelta.xorKey() ^ 0xaa995517)));
        Intrinsics.checkParameterIsNotNull(scanConfiguration, ContextChain.decodeExtended("",
                (char) (CharCodesDelta.xorKey() ^ 0xaa9955e7),
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9f8),
                (char) (CharCodesGamma.xorKey() ^ 0x980404ca)));
        Intrinsics.checkParameterIsNotNull(executor, ContextChain.decodeExtended("",
                (char) (CharCodesDelta.xorKey() ^ 0xaa995509),
                (char) (CharCodesAlpha.xorKey() ^ 0xba093ef2),
                (char) (CharCodesGamma.xorKey() ^ 0x980404cb)));
        Intrinsics.checkParameterIsNotNull(mobileKeys, ContextChain.decode("",
                (char) (CharCodesGamma.xorKey() ^ 0x980404f4),
                (char) (CharCodesGamma.xorKey() ^ 0x980404ca)));
        this.context = context;
        this.configuration = scanConfiguration;
        this.executor = executor;
        this.mobileKeys = mobileKeys;
    }

    /**
     * Static accessor for helper classes. It returns the controller or throws an
     * uninitialized-property exception when none has been built yet; the throw null after that
     * call is never reached because the call itself throws.
     */
    public static final ConnectionController requireConnectionController(MobileKeysConnectionManager manager) {
        ConnectionController controller = manager.connectionController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                    (char) (CharCodesGamma.xorKey() ^ 0x98040425),
                    (char) (CharCodesDelta.xorKey() ^ 0xaa995516)));
            throw null;
        }
        return controller;
    }

    /**
     * Plain field assignment: the previous controller is neither stopped nor shut down here.
     */
    public static final void setConnectionController(MobileKeysConnectionManager manager, ConnectionController controller) {
        manager.connectionController = controller;
    }

    /**
     * Defaults are filled in by mask bit. Bit 1 uses the configured mode and bit 2 forces
     * setModeListener to true, so mask 3 behaves like applyMode(configured mode, true).
     */
    public static void applyMode$default(MobileKeysConnectionManager manager, BluetoothMode bluetoothMode, boolean setModeListener, int mask, Object marker) {
        if ((mask & 1) != 0) {
            bluetoothMode = manager.bluetoothMode();
            Intrinsics.checkExpressionValueIsNotNull(bluetoothMode, ContextChain.decodeExtended("",
                    (char) (CharCodesAlpha.xorKey() ^ 0xba093e9a),
                    (char) (CharCodesBeta.xorKey() ^ 0x4cdef921),
                    (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a5)));
        }
        manager.applyMode(bluetoothMode, (mask & 2) != 0 ? true : setModeListener);
    }

    /**
     * Read from the SDK on each call, so a changed NFC setting takes effect at the next screen or
     * refresh event.
     */
    private final boolean attemptNfcWithScreenOff() {
        return getNfcParameters().attemptNfcWithScreenOff();
    }

    /**
     * Same contract as requireConnectionController: it throws when no scanner has been built.
     */
    public static final BleReaderManager requireOpeningScanner(MobileKeysConnectionManager manager) {
        BleReaderManager scanner = manager.openingScanner;
        if (scanner == null) {
            Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                    (char) (CharCodesDelta.xorKey() ^ 0xaa995512),
                    (char) (CharCodesDelta.xorKey() ^ 0xaa995510)));
            throw null;
        }
        return scanner;
    }

    public static final void setOpeningScanner(MobileKeysConnectionManager manager, BleReaderManager scanner) {
        manager.openingScanner = scanner;
    }

    /**
     * Static getters such as this one give helper classes outside the manager access to its
     * private fields.
     */
    public static final Context getContext(MobileKeysConnectionManager manager) {
        return manager.context;
    }

    /**
     * The SDK's predicate is evaluated again on every call; its result is not cached.
     */
    private final boolean attemptNfc() {
        return getNfcParameters().attemptNfcPredicate().attemptNfc();
    }

    /**
     * The mode is read from the configuration each time instead of being stored, so every branch
     * acts on the configuration's value at the moment it runs.
     */
    private final BluetoothMode bluetoothMode() {
        return this.configuration.bluetoothMode();
    }

    /**
     * Bit 1 of mask uses the configured mode, bit 2 forces clearModeListener to true, and bit 4
     * forces onStopped to null. So mask 4 keeps the given mode and flag but drops the callback,
     * and mask 6 additionally clears the listener.
     */
    public static void stopMode$default(MobileKeysConnectionManager manager, BluetoothMode bluetoothMode, boolean clearModeListener, Function0 onStopped, int mask, Object marker) {
        if ((mask & 1) != 0) {
            bluetoothMode = manager.bluetoothMode();
            Intrinsics.checkExpressionValueIsNotNull(bluetoothMode, ContextChain.decode("",
                    (char) (CharCodesBeta.xorKey() ^ 0x4cdef95e),
                    (char) (CharCodesGamma.xorKey() ^ 0x980404ca)));
        }
        manager.stopMode(bluetoothMode, (mask & 2) != 0 ? true : clearModeListener, (mask & 4) != 0 ? null : onStopped);
    }

    /**
     * Has the same effect as setOpeningScanner: the old scanner is not stopped.
     */
    public static final void replaceOpeningScanner(MobileKeysConnectionManager manager, BleReaderManager scanner) {
        manager.openingScanner = scanner;
    }

    public static final BleReaderManager getOpeningScanner(MobileKeysConnectionManager manager) {
        return manager.openingScanner;
    }

    public static final HandlerThreadExecutor getExecutor(MobileKeysConnectionManager manager) {
        return manager.executor;
    }

    /**
     * In DUAL mode, with both components built, this turns the peripheral controller on when the
     * screen goes off. That happens only if the controller is idle, HCE is enabled, NFC would be
     * attempted but not with the screen off, and the central scanner is currently scanning.
     */
    @Override
    public void onScreenOff() {
        if (bluetoothMode() == BluetoothMode.DUAL) {
            ConnectionController controller = this.connectionController;
            if (controller != null && this.openingScanner != null) {
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                            (char) (CharCodesBeta.xorKey() ^ 0x4cdef9c7),
                            (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a2)));
                    throw null;
                }
                // Example: controller inactive, HCE enabled, attemptNfc true and
                // attemptNfcWithScreenOff false, so the block runs. If attemptNfcWithScreenOff is
                // true, nothing changes, because NFC still covers the screen-off case.
                if (!controller.isScannerActive() && NfcSupportHelper.isNfcHceEnabled(this.context) && attemptNfc()
                        && !attemptNfcWithScreenOff()) {
                    BleReaderManager scanner = this.openingScanner;
                    if (scanner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                                (char) (CharCodesAlpha.xorKey() ^ 0xba093e77),
                                (char) (CharCodesDelta.xorKey() ^ 0xaa995515)));
                        throw null;
                    }
                    // Acts only while the central scanner is running; if the scanner is idle, the
                    // controller is left off.
                    if (scanner.isScanning()) {
                        ConnectionController runningController = this.connectionController;
                        if (runningController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decodeExtended("",
                                    (char) (CharCodesBeta.xorKey() ^ 0x4cdef99e),
                                    (char) (CharCodesDelta.xorKey() ^ 0xaa995516),
                                    (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a6)));
                            throw null;
                        }
                        // Checking isStartPending keeps a second start from being issued while one
                        // is already queued.
                        if (!runningController.isStartPending()) {
                            ConnectionController startController = this.connectionController;
                            if (startController == null) {
                                Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                                        (char) (CharCodesGamma.xorKey() ^ 0x980404fa),
                                        (char) (CharCodesAlpha.xorKey() ^ 0xba093eb0)));
                                throw null;
                            }
                            startController.startScan(this.context, this.configuration);
                        }
                        ConnectionController pausedController = this.connectionController;
                        if (pausedController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decodeExtended("",
                                    (char) (CharCodesGamma.xorKey() ^ 0x98040425),
                                    (char) (CharCodesDelta.xorKey() ^ 0xaa995531),
                                    (char) (CharCodesDelta.xorKey() ^ 0xaa995517)));
                            throw null;
                        }
                        // restartScan(null) follows the start step unless a stop is pending.
                        // onDualModeRefresh uses the same start-then-restart order.
                        if (!pausedController.isStopPending()) {
                            ConnectionController disconnectController = this.connectionController;
                            if (disconnectController == null) {
                                Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decodeExtended("",
                                        (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a1),
                                        (char) (CharCodesAlpha.xorKey() ^ 0xba093ebf),
                                        (char) (CharCodesGamma.xorKey() ^ 0x980404cf)));
                                throw null;
                            }
                            disconnectController.restartScan(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counterpart of onScreenOff. In DUAL mode, with a controller present, HCE enabled and NFC
     * attempted, the peripheral controller is stopped when the screen comes back on, whichever
     * path started it.
     */
    @Override
    public void onScreenOn() {
        if (bluetoothMode() == BluetoothMode.DUAL && this.connectionController != null
                && NfcSupportHelper.isNfcHceEnabled(this.context) && attemptNfc()) {
            ConnectionController controller = this.connectionController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                        (char) (CharCodesDelta.xorKey() ^ 0xaa995559),
                        (char) (CharCodesDelta.xorKey() ^ 0xaa995510)));
                throw null;
            }
            controller.stopScan();
        }
    }

    /**
     * Starts the peripheral controller in DUAL mode when it is idle and NFC does not cover the
     * reader. Unlike onScreenOff, it needs neither a scanner nor an active scan.
     */
    @Override
    public void onDualModeRefresh() {
        if (bluetoothMode() == BluetoothMode.DUAL) {
            ConnectionController controller = this.connectionController;
            if (controller != null) {
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                            (char) (CharCodesGamma.xorKey() ^ 0x98040404),
                            (char) (0x4cdef9ab ^ CharCodesBeta.xorKey())));
                    throw null;
                }
                // && binds tighter than ||, so the last two checks form a single alternative.
                // Example: HCE enabled, attemptNfc true, attemptNfcWithScreenOff false and
                // isHceAvailable false gives true and starts the controller; with isHceAvailable
                // true it gives false and nothing happens.
                if (!controller.isScannerActive()
                        && (!NfcSupportHelper.isNfcHceEnabled(this.context) || !attemptNfc()
                        || !attemptNfcWithScreenOff()
                        && !ContextUtilKt.isHceAvailable(this.context))) {
                    ConnectionController runningController = this.connectionController;
                    if (runningController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                                (char) (CharCodesDelta.xorKey() ^ 0xaa9955aa),
                                (char) (CharCodesAlpha.xorKey() ^ 0xba093eb0)));
                        throw null;
                    }
                    if (!runningController.isStartPending()) {
                        ConnectionController startController = this.connectionController;
                        if (startController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                                    (char) (CharCodesBeta.xorKey() ^ 0x4cdef9ab),
                                    (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a7)));
                            throw null;
                        }
                        startController.startScan(this.context, this.configuration);
                    }
                    ConnectionController pausedController = this.connectionController;
                    if (pausedController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                                (char) (CharCodesAlpha.xorKey() ^ 0xba093e35),
                                (char) (CharCodesGamma.xorKey() ^ 0x980404cd)));
                        throw null;
                    }
                    if (!pausedController.isStopPending()) {
                        ConnectionController disconnectController = this.connectionController;
                        if (disconnectController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decodeExtended("",
                                    (char) (CharCodesDelta.xorKey() ^ 0xaa99550d),
                                    (char) (CharCodesGamma.xorKey() ^ 0x98040485),
                                    (char) (CharCodesDelta.xorKey() ^ 0xaa995517)));
                            throw null;
                        }
                        disconnectController.restartScan(null);
                    }
                }
            }
        }
    }

    /**
     * Empty: an unchanged mode leaves both components as they are.
     */
    @Override
    public void onStateUnchanged() {
    }

    /**
     * Walks from the MobileKeysApi singleton through its reader connection controller on every
     * call, throwing if any step returns null. Nothing is cached, so callers always see current
     * parameters.
     */
    public final NfcParameters getNfcParameters() {
        MobileKeysApi instance = MobileKeysApi.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, ContextChain.decode("",
                (char) (CharCodesDelta.xorKey() ^ 0xaa99555d),
                (char) (CharCodesGamma.xorKey() ^ 0x980404cb)));
        ReaderConnectionController readerConnectionController = instance.getReaderConnectionController();
        Intrinsics.checkExpressionValueIsNotNull(readerConnectionController, ContextChain.decodeExtended("",
                (char) (CharCodesAlpha.xorKey() ^ 0xba093ea2),
                (char) (CharCodesGamma.xorKey() ^ 0x9804047e),
                (char) (CharCodesGamma.xorKey() ^ 0x980404ce)));
        NfcParameters nfcParameters = readerConnectionController.getNfcParameters();
        Intrinsics.checkExpressionValueIsNotNull(nfcParameters, ContextChain.decodeExtended("",
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9d2),
                (char) (CharCodesAlpha.xorKey() ^ 0xba093e92),
                (char) (CharCodesGamma.xorKey() ^ 0x980404cd)));
        return nfcParameters;
    }

    /**
     * Stops the components for the given mode. If onStopped is given, it also hands a task to
     * runAsync together with the semaphore and the role count. The screen receiver is unregistered
     * first and unconditionally, even when only the peripheral side of a dual mode is being
     * stopped.
     */
    public final void stopMode(BluetoothMode bluetoothMode, boolean clearModeListener, Function0<Unit> onStopped) {
        try {
            Intrinsics.checkParameterIsNotNull(bluetoothMode, ContextChain.decodeExtended("",
                    (char) (CharCodesAlpha.xorKey() ^ 0xba093e8e),
                    (char) (CharCodesGamma.xorKey() ^ 0x98040430),
                    (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a4)));
            ScreenOnOffReceiver receiver = this.screenReceiver;
            if (receiver != null) {
                receiver.unRegister();
            }
            // Callers switching modes pass false so the configuration keeps notifying this
            // manager; the first two branches of onModeChanged do that.
            if (clearModeListener) {
                this.configuration.clearModeChangeListener();
            }
            // one permit for each enabled role (peripheral, central)
            Boolean[] roles = new Boolean[2];
            Boolean peripheral = bluetoothMode.peripheral;
            int count = 0;
            roles[0] = peripheral;
            roles[1] = bluetoothMode.central;
            List list = CollectionsKt.listOf(roles);
            // Counts the true flags: both set gives 2, one set gives 1, neither gives 0. With only
            // two entries the overflow branch cannot be reached.
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if ((Boolean) iterator.next() && ++count < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // count equals the number of set flags, and each branch below runs only when its own
            // flag is set, so these acquires never wait. A role whose component is null never
            // takes its permit.
            Semaphore semaphore = new Semaphore(count);
            if (bluetoothMode.central && this.openingScanner != null) {
                semaphore.acquire();
                BleReaderManager scanner = this.openingScanner;
                if (scanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decodeExtended("",
                            (char) (CharCodesBeta.xorKey() ^ 0x4cdef90b),
                            (char) (CharCodesAlpha.xorKey() ^ 0xba093eb2),
                            (char) (CharCodesAlpha.xorKey() ^ 0xba093eba)));
                    throw null;
                }
                // The semaphore reaches the scanner's stop call through SemaphoreReleaser2, which
                // is how the permit taken above can be handed back.
                scanner.stopScan(new SemaphoreReleaser2(semaphore));
            }
            if (bluetoothMode.peripheral && this.connectionController != null) {
                semaphore.acquire();
                ConnectionController controller = this.connectionController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decodeExtended("",
                            (char) (CharCodesAlpha.xorKey() ^ 0xba093eed),
                            (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a6),
                            (char) (CharCodesGamma.xorKey() ^ 0x980404c9)));
                    throw null;
                }
                // The controller's stop call receives the semaphore in the same way, through
                // SemaphoreReleaser.
                controller.stopScan(new SemaphoreReleaser(semaphore));
            }
            if (onStopped != null) {
                // PermitBoundTask gets the same semaphore and the full count, including permits
                // that were never taken because a component was missing. When onStopped is null,
                // no task is started.
                AsyncUtilKt.runAsync(new PermitBoundTask(this, semaphore, count, onStopped));
            }
        } catch (Throwable thrown) {
            // Any throwable, including an interrupt during acquire, leaves earlier steps in
            // effect: the receiver may already be unregistered and the listener cleared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onModeChanged(BluetoothMode oldMode, BluetoothMode newMode) {
        Intrinsics.checkParameterIsNotNull(oldMode, ContextChain.decodeExtended("",
                (char) (CharCodesAlpha.xorKey() ^ 0xba093e73),
                (char) (CharCodesGamma.xorKey() ^ 0x9804048e),
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a2)));
        Intrinsics.checkParameterIsNotNull(newMode, ContextChain.decode("",
                (char) (CharCodesDelta.xorKey() ^ 0xaa99555b),
                (char) (CharCodesDelta.xorKey() ^ 0xaa995516)));
        if (oldMode == newMode) {
            return;
        }
        BluetoothMode central = BluetoothMode.CENTRAL;
        if (oldMode == central && newMode == BluetoothMode.DUAL) {
            // PERIPHERAL rather than DUAL keeps initForMode from replacing the existing scanner.
            // The screen receiver is still registered if the configured mode reads DUAL.
            initForMode(BluetoothMode.PERIPHERAL);
            this.executor.post(new ConnectionModeTask(this));
        } else if (oldMode == BluetoothMode.DUAL && newMode == central) {
            // With clearModeListener false, this manager stays registered. The peripheral
            // controller stays in its field after being stopped.
            stopMode$default(this, BluetoothMode.PERIPHERAL, false, null, 4, null);
        } else {
            stopMode$default(this, oldMode, false, null, 6, null);
            // refreshMode must run before applyCurrentMode so that the components for the new mode
            // exist when applyMode starts them.
            refreshMode();
            applyCurrentMode();
        }
    }

    /**
     * Starts the scanner with context and configuration when the central flag is set. The
     * controller is started only when the mode is exactly PERIPHERAL, so in a mode with both flags
     * the controller is left to the DUAL screen and refresh callbacks. Components not yet built
     * are skipped.
     */
    public final void updateForMode(BluetoothMode bluetoothMode) {
        Intrinsics.checkParameterIsNotNull(bluetoothMode, ContextChain.decodeExtended("",
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9d2),
                (char) (CharCodesGamma.xorKey() ^ 0x98040497),
                (char) (CharCodesAlpha.xorKey() ^ 0xba093ebf)));
        if (bluetoothMode.central) {
            BleReaderManager scanner = this.openingScanner;
            if (scanner != null) {
                if (scanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                            (char) (CharCodesBeta.xorKey() ^ 0x4cdef951),
                            (char) (CharCodesDelta.xorKey() ^ 0xaa995510)));
                    throw null;
                }
                scanner.startScan(this.context, this.configuration);
            }
        }
        if (bluetoothMode.peripheral && bluetoothMode == BluetoothMode.PERIPHERAL) {
            ConnectionController controller = this.connectionController;
            if (controller != null) {
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                            (char) (CharCodesDelta.xorKey() ^ 0xaa99552d),
                            (char) (CharCodesGamma.xorKey() ^ 0x980404cd)));
                    throw null;
                }
                controller.startScan(this.context, this.configuration);
            }
        }
    }

    /**
     * In DUAL mode, stops the peripheral controller if it is active; an idle or missing controller
     * is left alone.
     */
    @Override
    public void onDualRestart() {
        if (bluetoothMode() == BluetoothMode.DUAL) {
            ConnectionController controller = this.connectionController;
            if (controller != null) {
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                            (char) (CharCodesDelta.xorKey() ^ 0xaa995577),
                            (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a7)));
                    throw null;
                }
                if (controller.isScannerActive()) {
                    ConnectionController activeController = this.connectionController;
                    if (activeController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                                (char) (CharCodesAlpha.xorKey() ^ 0xba093eac),
                                (char) (CharCodesAlpha.xorKey() ^ 0xba093eb1)));
                        throw null;
                    }
                    activeController.stopScan();
                }
            }
        }
    }

    /**
     * Builds a new controller on every call from the configuration's reader connection params, a
     * new session reader over mobileKeys and the shared stateHolder. Nothing is started here.
     */
    public final ConnectionController createConnectionController(HandlerThreadExecutor executor, MobileKeys mobileKeys) {
        Intrinsics.checkParameterIsNotNull(executor, ContextChain.decode("",
                (char) (CharCodesDelta.xorKey() ^ 0xaa995522),
                (char) (CharCodesDelta.xorKey() ^ 0xaa995516)));
        Intrinsics.checkParameterIsNotNull(mobileKeys, ContextChain.decode("",
                (char) (CharCodesDelta.xorKey() ^ 0xaa9955be),
                (char) (CharCodesDelta.xorKey() ^ 0xaa99551c)));
        return new ConnectionController(executor, this.configuration.getReaderConnectionParams(), new BleScanOptions(false), new SeosSessionReader(mobileKeys, ReaderContext.DEFAULT), this.stateHolder);
    }

    /**
     * Registers the listener first when asked, then starts the scanner if the central flag is set
     * and restarts the controller otherwise. Example: with both flags set, only the scanner is
     * started; with only the peripheral flag, the controller gets restartScan(null). Missing
     * components are skipped without error.
     */
    public final void applyMode(BluetoothMode bluetoothMode, boolean setModeListener) {
        Intrinsics.checkParameterIsNotNull(bluetoothMode, ContextChain.decode("",
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9fa),
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9a0)));
        if (setModeListener) {
            this.configuration.setModeChangeListener(this);
        }
        if (bluetoothMode.central) {
            BleReaderManager scanner = this.openingScanner;
            if (scanner != null) {
                if (scanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decodeExtended("",
                            (char) (CharCodesBeta.xorKey() ^ 0x4cdef912),
                            (char) (CharCodesBeta.xorKey() ^ 0x4cdef944),
                            (char) (CharCodesAlpha.xorKey() ^ 0xba093ebb)));
                    throw null;
                }
                scanner.startScan();
            }
        } else {
            ConnectionController controller = this.connectionController;
            if (controller != null) {
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                            (char) (CharCodesDelta.xorKey() ^ 0xaa9955ec),
                            (char) (CharCodesDelta.xorKey() ^ 0xaa995510)));
                    throw null;
                }
                controller.restartScan(null);
            }
        }
    }

    /**
     * Restarts the scanner when the central flag is set. On the peripheral side it then stops the
     * controller in DUAL mode but shuts it down in any other mode with the peripheral flag.
     * Example: configured PERIPHERAL with a controller calls shutdown, while DUAL calls stopScan.
     */
    @Override
    public void onModeStopped() {
        if (bluetoothMode().central) {
            BleReaderManager scanner = this.openingScanner;
            if (scanner != null) {
                if (scanner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decode("",
                            (char) (CharCodesGamma.xorKey() ^ 0x98040445),
                            (char) (CharCodesAlpha.xorKey() ^ 0xba093ebf)));
                    throw null;
                }
                scanner.restartScan(null);
            }
        }
        if (bluetoothMode().peripheral && this.connectionController != null) {
            if (bluetoothMode() == BluetoothMode.DUAL) {
                ConnectionController controller = this.connectionController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decodeExtended("",
                            (char) (CharCodesAlpha.xorKey() ^ 0xba093ee1),
                            (char) (CharCodesDelta.xorKey() ^ 0xaa995567),
                            (char) (CharCodesDelta.xorKey() ^ 0xaa995516)));
                    throw null;
                }
                controller.stopScan();
            } else {
                ConnectionController controller = this.connectionController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(ContextChain.decodeExtended("",
                            (char) (CharCodesAlpha.xorKey() ^ 0xba093e88),
                            (char) (CharCodesAlpha.xorKey() ^ 0xba093e7a),
                            (char) (CharCodesDelta.xorKey() ^ 0xaa995514)));
                    throw null;
                }
                controller.shutdown();
            }
        }
    }

    /**
     * Empty: the idle notification changes nothing here.
     */
    @Override
    public void onModeIdle() {
    }

    /**
     * Creates a fresh component for each set flag and overwrites the field without stopping what
     * was there. The screen receiver is built only for the peripheral flag and only when the
     * configured mode is DUAL, so onScreenOff and onScreenOn are reached only in that case.
     */
    public final void initForMode(BluetoothMode bluetoothMode) {
        Intrinsics.checkParameterIsNotNull(bluetoothMode, ContextChain.decodeExtended("",
                (char) (CharCodesGamma.xorKey() ^ 0x98040470),
                (char) (CharCodesAlpha.xorKey() ^ 0xba093e84),
                (char) (CharCodesGamma.xorKey() ^ 0x980404cb)));
        if (bluetoothMode.central) {
            this.openingScanner = createOpeningScanner(this.executor, this.mobileKeys);
        }
        if (bluetoothMode.peripheral) {
            this.connectionController = createConnectionController(this.executor, this.mobileKeys);
            if (bluetoothMode() == BluetoothMode.DUAL) {
                ScreenOnOffReceiver screenOnOffReceiver = new ScreenOnOffReceiver(this, this.context);
                screenOnOffReceiver.register();
                this.screenReceiver = screenOnOffReceiver;
            }
        }
    }

    /**
     * Builds components for the configured mode, then starts them through updateForMode. The mode
     * is read before each step, so each step sees the configuration's value at the moment it runs.
     */
    public final void refreshMode() {
        BluetoothMode mode = bluetoothMode();
        Intrinsics.checkExpressionValueIsNotNull(mode, ContextChain.decode("",
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef92f),
                (char) (CharCodesAlpha.xorKey() ^ 0xba093eb1)));
        initForMode(mode);
        BluetoothMode currentMode = bluetoothMode();
        Intrinsics.checkExpressionValueIsNotNull(currentMode, ContextChain.decodeExtended("",
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9f1),
                (char) (CharCodesAlpha.xorKey() ^ 0xba093ed6),
                (char) (CharCodesGamma.xorKey() ^ 0x980404ca)));
        updateForMode(currentMode);
    }

    /**
     * Built like createConnectionController, but it passes this manager as the scanner's event
     * target and adds a new DeviceMatcher and ScanSessionFactory. Nothing is started here.
     */
    public final BleReaderManager createOpeningScanner(HandlerThreadExecutor executor, MobileKeys mobileKeys) {
        Intrinsics.checkParameterIsNotNull(executor, ContextChain.decodeExtended("",
                (char) (CharCodesDelta.xorKey() ^ 0xaa99552e),
                (char) (CharCodesDelta.xorKey() ^ 0xaa9955ea),
                (char) (CharCodesAlpha.xorKey() ^ 0xba093ebe)));
        Intrinsics.checkParameterIsNotNull(mobileKeys, ContextChain.decodeExtended("",
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9ca),
                (char) (CharCodesAlpha.xorKey() ^ 0xba093e71),
                (char) (CharCodesGamma.xorKey() ^ 0x980404c9)));
        return new BleReaderManager(executor, this, new DeviceMatcher(), new ScanSessionFactory(), new BleScanOptions(false), new SeosSessionReader(mobileKeys, ReaderContext.DEFAULT), this.stateHolder);
    }

    /**
     * Always registers this manager as mode listener again, which restores the listener that a
     * mask-6 stopMode in onModeChanged cleared.
     */
    public final void applyCurrentMode() {
        BluetoothMode mode = bluetoothMode();
        Intrinsics.checkExpressionValueIsNotNull(mode, ContextChain.decodeExtended("",
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9b1),
                (char) (CharCodesBeta.xorKey() ^ 0x4cdef9dc),
                (char) (CharCodesAlpha.xorKey() ^ 0xba093ebd)));
        applyMode(mode, true);
    }

    // rethrows checked exceptions (e.g. InterruptedException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
