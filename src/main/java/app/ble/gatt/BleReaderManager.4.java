package app.ble.gatt;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ReaderVisibilityEvent;
import com.assaabloy.mobilekeys.api.ble.SessionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import java.util.Arrays;

public final class BleReaderManager implements ReaderProvider, BleScanner, ScanConfigurable, NetworkOpener, ConnectionCallbacks, ModeChangeListener, ReaderConnectionListener {

    private final ConnectionCallbacks connectionCallbacks;

    private final KeyParams dispatcher;

    private BleSessionReport sessionReport;

    public ScanParams scanParams;

    @Override
    public void onReaderUpdated(BleReader reader) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decode("",
                (char) (XorKeys.key() ^ 0xaa995544),
                (char) (XorMasks.mask() ^ 0xba093eb9)));
        ReaderVisibilityEvent event = ReaderVisibilityEvent.readerUpdated((Reader) reader);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decode("",
                (char) (XorKeys.key() ^ 0xaa995565),
                (char) (XorMasks.mask() ^ 0xba093ebd)));
        dispatchEvent(event);
    }

    public final void scheduleUpdate() {
        this.dispatcher.post(new UpdateTask(this));
    }

    @Override
    public void onSessionStateChanged(SessionState state) {
        Intrinsics.checkParameterIsNotNull(state, StringDecoder.decode("",
                (char) (XorKeys.key() ^ 0xaa995559),
                (char) (XorMasks.mask() ^ 0xba093eb9)));
        if (state == SessionState.CLOSED) {
            BleSessionReport report = this.sessionReport;
            if (report == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("",
                        (char) (XorKeys.key() ^ 0xaa995542),
                        (char) (XorSeeds.seed() ^ 0x980404ce)));
            }

            report.onClose();
        } else {
            BleSessionReport report = this.sessionReport;
            if (report == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("",
                        (char) (XorKeys.key() ^ 0xaa9955ad),
                        (char) (XorSalts.salt() ^ 0x4cdef9a6)));
            }

            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            String format = StringDecoder.decode3("",
                    (char) (XorSeeds.seed() ^ 0x980404b4),
                    (char) (XorMasks.mask() ^ 0xba093ed6),
                    (char) (XorSeeds.seed() ^ 0x980404cb));
            Object[] args = new Object[]{(new StringBuilder())
                    .append(state.name().substring(0, 1).toUpperCase())
                    .append(StringsKt.replace(state.name().toLowerCase().substring(1),
                            StringDecoder.decode3("",
                                    (char) (XorSeeds.seed() ^ 0x980404e3),
                                    (char) (XorSalts.salt() ^ 0x4cdef92f),
                                    (char) (0x4cdef9a7 ^ XorSalts.salt())),
                            StringDecoder.decode3("",
                                    (char) (XorSalts.salt() ^ 0x4cdef97e),
                                    (char) (XorMasks.mask() ^ 0xba093ed4),
                                    (char) (XorKeys.key() ^ 0xaa995512)),
                            false))
                    .toString()};
            String message = String.format(format, Arrays.copyOf(args, 1));
            Intrinsics.checkExpressionValueIsNotNull(message, StringDecoder.decode3("",
                    (char) (XorSeeds.seed() ^ 0x98040411),
                    (char) (XorKeys.key() ^ 0xaa99556d),
                    (char) (XorMasks.mask() ^ 0xba093ebc)));
            report.logEvent(message);
        }

    }

    public final void runWhenIdle(Function0<Unit> callback) {
        // Not idle: mark the reader listener as pending before queueing the callback
        if (!this.dispatcher.isIdle() && this.scanParams != null) {
            ScanParams scanParams = this.scanParams;
            if (scanParams == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode3("",
                        (char) (XorSeeds.seed() ^ 0x9804045f),
                        (char) (XorMasks.mask() ^ 0xba093e78),
                        (char) (XorKeys.key() ^ 0xaa995511)));
            }

            scanParams.getReaderListener().setPending(true);
        }

        this.dispatcher.post(new CallbackTask(this, callback));
    }

    @Override
    public void onConnectionUpdate() {
        this.connectionCallbacks.onConnectionUpdate();
    }

    @Override
    public void onReaderAppeared(BleReader reader) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decode("",
                (char) (XorSalts.salt() ^ 0x4cdef9db),
                (char) (XorSalts.salt() ^ 0x4cdef9a0)));
        ReaderVisibilityEvent event = ReaderVisibilityEvent.readerAppeared((Reader) reader);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decode("",
                (char) (XorSalts.salt() ^ 0x4cdef9cd),
                (char) (XorMasks.mask() ^ 0xba093ebb)));
        dispatchEvent(event);
    }

    @Override
    public BleReaderManager getReaderConnectionListener() {
        return this;
    }

}
