package ble;

import android.content.Context;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import i.b0.d.g_2;
import i.b0.d.l_2;

import outline.text.builder.support.StringBuilderOutline;

public final class BleOpeningScanner
        implements ReaderProvider, BleScanner, TransactionProvider, NetworkOpener, ModeChangeListener,
        ConnectionCallbacks, ReaderConnectionListener {

    public static final class ScanParams {
        private final ScannerDelegate delegate;
        private final Context context;
        private final ScanSession callback;
        private final OpeningTriggerMediator mediator;
        private final ReportDispatcher scanCallback;
        private final ScanConfiguration configuration;
        private final ConnectionListener connectionListener;
        private final BleGattConnection filter;
        private boolean active;

        public ScanParams(ScannerDelegate delegate, Context context, ScanSession callback,
                OpeningTriggerMediator mediator, ReportDispatcher scanCallback, ScanConfiguration configuration,
                ConnectionListener connectionListener, BleGattConnection filter, boolean active) {
            this.delegate = delegate;
            this.context = context;
            this.callback = callback;
            this.mediator = mediator;
            this.scanCallback = scanCallback;
            this.configuration = configuration;
            this.connectionListener = connectionListener;
            this.filter = filter;
            this.active = active;
        }

        // The field labels are decoded at runtime.
        @Override
        public String toString() {
            return StringBuilderOutline.start(StringDecoder.decodePair("",
                    (char) (CharMaskAlpha.get() ^ 0xaa995553),
                    (char) (CharMaskAlpha.get() ^ 0xaa995517)))
                    .append(delegate)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskBravo.get() ^ 0xba093e0f),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a0)))
                    .append(context)
                    .append(StringDecoder.decodeTriple("",
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9bb),
                    (char) (CharMaskAlpha.get() ^ 0xaa99553b),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a4)))
                    .append(callback)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskDelta.get() ^ 0x980404ee),
                    (char) (CharMaskAlpha.get() ^ 0xaa995514)))
                    .append(mediator)
                    .append(StringDecoder.decodeTriple("",
                    (char) (CharMaskBravo.get() ^ 0xba093e72),
                    (char) (CharMaskAlpha.get() ^ 0xaa9955a3),
                    (char) (CharMaskAlpha.get() ^ 0xaa995510)))
                    .append(scanCallback)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskBravo.get() ^ 0xba093e00),
                    (char) (CharMaskAlpha.get() ^ 0xaa995511)))
                    .append(configuration)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskDelta.get() ^ 0x98040412),
                    (char) (CharMaskDelta.get() ^ 0x980404c9))).append(connectionListener)
                    .append(StringDecoder.decodePair("",
                    (char) (CharMaskAlpha.get() ^ 0xaa99555f),
                    (char) (CharMaskDelta.get() ^ 0x980404c9))).append(filter)
                    .append(StringDecoder.decodeTriple("",
                    (char) (CharMaskDelta.get() ^ 0x980404a7),
                    (char) (CharMaskDelta.get() ^ 0x980404b5),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a3))).append(active)
                    .append(StringDecoder.decodeTriple("",
                    (char) (CharMaskBravo.get() ^ 0xba093ece),
                    (char) (CharMaskBravo.get() ^ 0xba093e1d),
                    (char) (0xaa995514 ^ CharMaskAlpha.get()))).toString();
        }

        public final ConnectionListener getConnectionListener() {
            return connectionListener;
        }

        public final BleGattConnection getFilter() {
            return filter;
        }

        public final ReportDispatcher getScanCallback() {
            return scanCallback;
        }

        public final ScanSession getCallback() {
            return callback;
        }

        public final ScanParams copy(ScannerDelegate delegate,
                Context context, ScanSession callback,
                OpeningTriggerMediator mediator, ReportDispatcher scanCallback,
                ScanConfiguration configuration, ConnectionListener connectionListener,
                BleGattConnection filter, boolean active) {
            l_2.f(delegate,
                    StringDecoder.decodePair("",
                    (char) (CharMaskBravo.get() ^ 0xba093eb5),
                    (char) (CharMaskBravo.get() ^ 0xba093ebb)));
            l_2.f(context,
                    StringDecoder.decodeTriple("",
                    (char) (CharMaskBravo.get() ^ 0xba093e24),
                    (char) (CharMaskBravo.get() ^ 0xba093ead),
                    (char) (CharMaskAlpha.get() ^ 0xaa995513)));
            l_2.f(callback,
                    StringDecoder.decodeTriple("",
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9ad),
                    (char) (CharMaskDelta.get() ^ 0x98040404),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a5)));
            l_2.f(mediator,
                    StringDecoder.decodePair("",
                    (char) (CharMaskDelta.get() ^ 0x980404ef),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef9a3)));
            l_2.f(scanCallback,
                    StringDecoder.decodePair("",
                    (char) (CharMaskDelta.get() ^ 0x98040408),
                    (char) (CharMaskAlpha.get() ^ 0xaa995516)));
            l_2.f(configuration,
                    StringDecoder.decodeTriple("",
                    (char) (CharMaskAlpha.get() ^ 0xaa99553c),
                    (char) (0xba093ebb ^ CharMaskBravo.get()),
                    (char) (CharMaskAlpha.get() ^ 0xaa995512)));
            l_2.f(connectionListener,
                    StringDecoder.decodeTriple("",
                    (char) (CharMaskCharlie.get() ^ 0x4cdef96c),
                    (char) (CharMaskCharlie.get() ^ 0x4cdef99f),
                    (char) (CharMaskDelta.get() ^ 0x980404c8)));
            l_2.f(filter,
                    StringDecoder.decodePair("",
                    (char) (CharMaskAlpha.get() ^ 0xaa995580),
                    (char) (CharMaskDelta.get() ^ 0x980404cd)));
            return new ScanParams(delegate, context,
                    callback, mediator, scanCallback, configuration,
                    connectionListener, filter, active);
        }

        public final void setActive(boolean active) {
            this.active = active;
        }

        public final ReportDispatcher component5() {
            return scanCallback;
        }

        public final Context getContext() {
            return context;
        }

        public final ScanSession component3() {
            return callback;
        }

        public final ScannerDelegate getDelegate() {
            return delegate;
        }

        public final boolean isActive() {
            return active;
        }

        public final ScanConfiguration getConfiguration() {
            return configuration;
        }

        public final ScannerDelegate component1() {
            return delegate;
        }

        public final ScanConfiguration component6() {
            return configuration;
        }

        public final Context component2() {
            return context;
        }

        public final boolean component9() {
            return active;
        }

        public final OpeningTriggerMediator getMediator() {
            return mediator;
        }

        public final ConnectionListener component7() {
            return connectionListener;
        }

        public final OpeningTriggerMediator component4() {
            return mediator;
        }

        public final BleGattConnection component8() {
            return filter;
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(g_2 marker) {
            this();
        }
    }
}
