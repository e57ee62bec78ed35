/*
 * Answers NFC card-emulation command APDUs for the mobile keys API. A reader reaches an APDU
 * channel only while the device holds personalized keys and the NFC parameters allow an attempt.
 * The first command of a session acquires the freshness checker and opens a channel; each later
 * command reuses that channel and re-arms a per-instance timeout. A static attempt counter, shared
 * by all instances, spans deactivations: the opened event fires on the first session, and the
 * closed event and report fire when the count equals the required transaction count. Deactivation
 * releases the checker with a delay, then either resets the counter or schedules follow-up work on
 * a shared, lazily created handler.
 */
package app.ble.gatt;

import android.annotation.TargetApi;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.LazyKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class BaseHceService extends HostApduService implements ConnectionEventSource {

    /**
     * Milliseconds before the companion handler runs the follow-up task after a deactivation that
     * leaves transactions outstanding. releaseSession also subtracts it from the configured
     * back-off.
     */
    private final static long RELEASE_DELAY = 750L;

    private final Logger logger = LoggerFactory.getLogger(BaseHceService.class);

    public static final Companion companion = new Companion(null);

    /**
     * Built on first use from MainHandlerFactory.instance and shared by every instance, so its
     * pending tasks outlive the service that posted them.
     */
    private static final Lazy handlerLazy = LazyKt.lazy(MainHandlerFactory.instance);

    /**
     * Static, so it keeps counting sessions across service instances until it reaches the required
     * transaction count. It rises once per acquired session, not once per APDU.
     */
    private static int attemptCount = 0;

    /**
     * Created without a Looper, so it is bound to the constructing thread's looper. It carries
     * only this instance's timeout task.
     */
    private final Handler handler;

    private ApduChannel apduChannel;

    /**
     * Stays -1 until onDeactivated stores a reason, so events built before any deactivation carry
     * -1.
     */
    private int deactivationReason = -1;

    public BaseHceService() {
        super();
        this.handler = new Handler();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDeactivated(int reason) {
        deactivationReason = reason;
        handleDeactivation();
    }

    @Override public byte[] processCommandApdu(byte[] commandAPDU, Bundle extras) {
        // When NFC is not allowed or the checker cannot be acquired, null is returned.
        if (isNfcAllowed()) {
            if (!getFreshnessChecker().isOwner(this)) {
                if (!getFreshnessChecker().tryAcquire(this))
                    return null;

                attemptCount += 1;
                // A new session cancels any follow-up task still pending on the shared handler
                // from an earlier deactivation.
                companion.getHandler().removeCallbacksAndMessages(null);
                apduChannel = createApduChannel();
            }

            // Make sure previous schedule of timeout task is canceled
            handler.removeCallbacksAndMessages(null);

            byte[] responseAPDU = apduChannel.process(commandAPDU).toBytes();

            // Each command pushes the timeout back. With a parameter of 5000 the task runs 5 s
            // after the last command.
            handler.postDelayed(new RunnableBlock(new TimeoutTask(this)), getTimeoutMillis());

            return responseAPDU;
        }

        return null;
    }

    public ApduChannel createApduChannel() {
        return ApduExchange.createChannel(getMobileKeys(), this, ConnectionSettings.DEFAULT);
    }

    @Override
    public void process(ReportDispatcher reportDispatcher) {
        // Only the session that completes the required count dispatches. With 2 required, the
        // first session skips the report.
        if (attemptCount == getRequiredTransactions())
            reportDispatcher.dispatch();
    }

    @Override
    public Logger getLog() {
        return logger;
    }

    @Override
    public String getConnectionId() {
        return StringCipher.decode("",
                (char) (GammaKeySeed.value() ^ 0xba093e07),
                (char) (AlphaKeySeed.value() ^ 0x4cdef9a4));
    }

    @Override
    public EventBus getEventBus() {
        return EventBus.getInstance(this);
    }

    @Override
    public Object openedEvent() {
        // Only the first session of a run produces an opened event; later ones return null.
        return attemptCount == 1 ? EventDispatcher.openedEvent(): null;
    }

    @Override
    public Object closedEvent() {
        return attemptCount == getRequiredTransactions() ? EventDispatcher.closedEvent(deactivationReason): null;
    }

    private final void handleDeactivation() {
        // The rest runs only when the release succeeds. The delay is 0 until the required count is
        // reached and the back-off after that.
        if (this.getFreshnessChecker().releaseWithDelay(this, this.getReleaseDelay())) {
            this.handler.removeCallbacksAndMessages(null);
            // The channel was created when the session was acquired, so an earlier successful
            // acquire is assumed here.
            this.apduChannel.close();
            if (attemptCount == this.getRequiredTransactions()) {
                attemptCount = 0;
            } else {
                // Fewer sessions than required. The task waits 750 ms, and a new session inside
                // that window cancels it.
                Handler companionHandler = BaseHceService.companion.getHandler();
                Runnable releaseTask = new RunnableBlock(new ConnectionEventFunction(this));
                companionHandler.postDelayed(releaseTask, RELEASE_DELAY);
            }

        }
    }

    private final void releaseSession() {
        this.getReportDispatcher().dispatch();
        this.getEventBus().post(EventDispatcher.closedEvent(this.deactivationReason));
        attemptCount = 0;
        // Re-holds the checker for any back-off beyond the 750 ms already waited. A back-off of
        // 2000 gives a further 1250 ms release delay.
        if (this.getBackOff() > RELEASE_DELAY && this.getFreshnessChecker().tryAcquire(this)) {
            long remainingBackOff = this.getBackOff() - RELEASE_DELAY;
            this.getFreshnessChecker().releaseWithDelay(this, remainingBackOff);
        }

    }

    private final FreshnessChecker getFreshnessChecker() {
        MobileKeys mobileKeys = this.getMobileKeys();
        // The cast fails with ClassCastException if the MobileKeys instance is another
        // implementation.
        return ((MobileKeysImpl) mobileKeys).getFreshnessChecker();
    }

    private final ReportDispatcher getReportDispatcher() {
        MobileKeys mobileKeys = this.getMobileKeys();
        StatisticsRecorder statistics = ((MobileKeysImpl) mobileKeys).getStatisticsRecorder();
        return new ReportDispatcher(statistics);
    }

    public NfcParameters getNfcParameters() {
        MobileKeysApi mobileKeysApi = MobileKeysApi.getInstance();
        ReaderConnectionController readerConnectionController = mobileKeysApi.getReaderConnectionController();
        return readerConnectionController.getNfcParameters();
    }

    private final int getRequiredTransactions() {
        return getNfcParameters().numberOfNfcTransactionsNeeded();
    }

    private final long getBackOff() {
        return getNfcParameters().transactionBackOff();
    }

    private final long getReleaseDelay() {
        // With 3 required, counts 1 and 2 release at once, and count 3 waits the full back-off.
        return attemptCount < this.getRequiredTransactions() ? 0L : this.getBackOff();
    }

    private final boolean isScreenOffAttemptAllowed() {
        return this.getNfcParameters().attemptNfcWithScreenOff();
    }

    private final boolean isPersonalizedWithKeys() {
        try {
            EndpointInfo endpointInfo = this.getMobileKeys().getEndpointInfo();
            // Personalized but holding no keys still counts as not allowed.
            return endpointInfo.isPersonalized() && !this.getMobileKeys().listMobileKeys().isEmpty();
        } catch (Exception e) {
            // Any failure while querying the keys counts as not personalized
        }
        return false;
    }

    private final long getTimeoutMillis() {
        Integer timeout = this.getNfcParameters().timeout();
        // A non-positive timeout means waiting indefinitely
        if (timeout.intValue() <= 0) {
            timeout = null;
        }
        // Integer.MAX_VALUE milliseconds is about 24.8 days.
        return timeout != null ? timeout.intValue() : Integer.MAX_VALUE;
    }

    private final boolean shouldAttemptNfc() {
        return this.getNfcParameters().attemptNfcPredicate().attemptNfc();
    }

    public boolean isNfcAllowed() {
        // Power or the screen-off setting is checked only after the keys and the attempt predicate
        // pass, because && short-circuits.
        return this.isPersonalizedWithKeys() && this.shouldAttemptNfc() && (PowerChecker.isPowerConnected(this.getApplicationContext()) || this.isScreenOffAttemptAllowed());
    }

    @Override
    public Object statusEvent(StatusWord statusWord) {
        ReaderConnectionInfoType connectionInfoType = ReaderConnectionInfoType.fromStatusWord(statusWord);
        return EventDispatcher.infoEvent(connectionInfoType);
    }

    public MobileKeys getMobileKeys() {
        MobileKeysApi mobileKeysApi = MobileKeysApi.getInstance();
        return mobileKeysApi.getMobileKeys();
    }

    public static final void accessReleaseSession(BaseHceService session) {
        session.releaseSession();
    }

    public static final void accessHandleDeactivation(BaseHceService session) {
        session.handleDeactivation();
    }

    public static final Lazy getHandlerLazy() {
        return handlerLazy;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reading the lazy value creates the shared handler on the first call.
         */
        private final Handler getHandler() {
            Lazy lazyHandler = BaseHceService.handlerLazy;
            return (Handler) lazyHandler.getValue();
        }

        public static final Handler accessGetHandler(Companion companion) {
            return companion.getHandler();
        }
    }
}
