/*
 * Records analytics through a Mixpanel instance: it registers super-property maps describing the
 * device, installation and build, and tracks event records under their kind name. The constructor
 * stores its dependencies, derives a per-device key from the identity, creates the Mixpanel
 * instance, reads the debuggable flag and then calls reportState at once, so every field that
 * method reads must be assigned before that call. Records enter through handleMessage, pass
 * through the EventFilter chain in list order, and each record that comes out is handed to a
 * SessionCallback built on this instance. notifyStatus always registers event-name properties, but
 * it feeds a StatusEvent into the same chain only when the status-code settings enable that code.
 */
package app.ble.gatt;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.assaabloy.mobilekeys.api.EventParameters;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import kotlin.jvm.functions.Function1;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no mutable state of its own beyond its fields; super properties live inside the Mixpanel
 * instance, so each later registration overwrites entries that have the same keys.
 */
public final class Command implements StatisticsRecorder {
    /**
     * Applied in list order, each filter receiving the previous filter's output; an empty list
     * lets a message through unchanged.
     */
    private final List<EventFilter> eventHandlers;
    /**
     * Built from the concatenated device key, and consulted by notifyStatus to decide which status
     * codes become StatusEvents.
     */
    private final StatusCodeSettings statusCodeSettings;
    private final KeyManager keyManager;
    private final MixpanelAPI mixpanel;
    private final EventParameters eventParameters;
    private final DeviceIdentity deviceIdentity;
    private final String label;
    /**
     * Read once at construction, so it does not change over the object's life.
     */
    private final boolean debuggable;
    private final Logger scope;
    private static final String DECODED_1 = StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x98040425), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa9955f8), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa995514));
    private static final String DECODED_2 = StringDecoder.decodeB("", (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093e56), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa995513));
    private static final String DECODED_3 = StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x9804040b), (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef939), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa995517));
    private static final String DECODED_4 = StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404b8), (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef9e7), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa995510));
    private static final String DECODED_5 = StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x9804048f), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa99554b), (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef9a5));
    private static final String DECODED_6 = StringDecoder.decodeA("", (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef9e4), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404f0), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093ebc));
    private static final String DECODED_7 = StringDecoder.decodeB("", (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093ed9), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404c9));
    private static final String DECODED_8 = StringDecoder.decodeA("", (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef99f), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093ece), (char) (0x980404c9 ^ CharCodesAlpha.CharCodesEpsilon()));
    private static final String DECODED_9 = StringDecoder.decodeA("", (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093e9e), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093e9f), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093ebf));
    private static final String DECODED_10 = StringDecoder.decodeA("", (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa9955d7), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404fb), (char) (0xaa995513 ^ CharCodesDelta.CharCodesDeltaValue()));
    private static final String DECODED_11 = StringDecoder.decodeB("", (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef908), (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef9a5));
    private static final String DECODED_12 = StringDecoder.decodeB("", (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa99553f), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa995515));
    /**
     * The private constructor makes this the only Feature instance, and its isEnabled always
     * returns false, so reportState always reports false for that entry.
     */
    public static final Feature FEATURE = new Feature();

    /**
     * The cast stores the caller's list reference rather than a copy, so later changes to that
     * list change which filters dispatch applies.
     */
    public Command(Context context, DeviceIdentity deviceIdentity, KeyManager keyManager, String label, EventParameters eventParameters, List<? extends EventFilter> eventHandlers) {
        this.deviceIdentity = deviceIdentity;
        this.keyManager = keyManager;
        this.label = label;
        this.eventParameters = eventParameters;
        this.eventHandlers = (List) eventHandlers;
        this.statusCodeSettings = new StatusCodeSettings(buildKeyName(deviceIdentity), PreferenceHelper.getHelper(context));
        this.mixpanel = createMixpanel(context);
        this.debuggable = isDebuggable(context);
        Logger scope = LoggerFactory.getLogger(Command.class);
        // If the factory returned null, the constructor throws before reportState runs, so no
        // state is registered.
        if (scope != null) {
            this.scope = scope;
            reportState();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The static accessors read private fields for callers that hold an instance; a null argument
     * throws NullPointerException.
     */
    public static final KeyManager getKeyManager(Command command) {
        return command.keyManager;
    }

    /**
     * True only when the application's flags carry the FLAG_DEBUGGABLE bit.
     */
    private final boolean isDebuggable(Context context) {
        return hasFlag(context.getApplicationInfo().flags, ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static final DeviceIdentity getDeviceIdentity(Command command) {
        return command.deviceIdentity;
    }

    /**
     * LinkedHashMap keeps insertion order; with a null name only the second entry is present, and
     * since Mixpanel only adds or overwrites keys, an event name registered earlier stays in
     * place.
     */
    private final Map<String, Object> buildParams(String eventName) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (eventName != null) {
            map.put(StringDecoder.decodeA("", (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093e5d), (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef9fa), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093eb9)), eventName);
        }
        map.put(StringDecoder.decodeA("", (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa99557c), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404ab), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404cf)), "");
        return map;
    }

    /**
     * Joins the four parts with empty separators, so manufacturer "A", model "B1", release "10"
     * and id "z" give "AB110z".
     */
    private final String buildKeyName(DeviceIdentity identity) {
        return identity.getManufacturer() + "" + identity.getModel() + "" + identity.getOsRelease() + "" + identity.getInstallationId();
    }

    public static final Logger getScope(Command command) {
        return command.scope;
    }

    /**
     * MixpanelAPI.getInstance returns a shared instance for a given context and token, so Command
     * objects created with the same token share super properties.
     */
    private final MixpanelAPI createMixpanel(Context context) {
        return MixpanelAPI.getInstance(context, StringDecoder.decodeB("", (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef9da), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093eba)));
    }

    public static final MixpanelAPI getMixpanel(Command command) {
        return command.mixpanel;
    }

    /**
     * Bitwise test: value 0b0110 with flag 0b0010 gives true, and flag 0 always gives false.
     */
    public final boolean hasFlag(int value, int flag) {
        return (value & flag) != 0;
    }

    // Runs the message through every handler in turn, then hands each resulting item to the dispatcher.
    private final void dispatch(RecordBase message, Function1<? super RecordBase, Unit> dispatcher) {
        // Wrapping the single record as an iterable lets each filter drop it or expand it into
        // several records.
        Iterable messages = ChecksKt.asIterable(message);
        for (EventFilter handler : this.eventHandlers) {
            messages = handler.filterEvents(messages);
        }
        // Runs only after the whole chain; if the filters yield nothing, the dispatcher is never
        // invoked.
        for (Object element : messages) {
            ((Function1) dispatcher).invoke(element);
        }
    }

    @Override
    public void handleMessage(RecordBase message) {
        dispatch(message, new SessionCallback(this));
    }

    @Override
    public void process(RecordBase payload) {
        // Mixpanel attaches the currently registered super properties to this tracked event.
        this.mixpanel.track(payload.getKind().getName());
    }

    @Override
    public void notifyStatus(String eventName, int statusCode) {
        // Registered before any StatusEvent is built, so that event goes through the chain after
        // the new properties are in place.
        Map<String, Object> params = buildParams(eventName);
        this.mixpanel.registerSuperPropertiesMap(params);
        // Status codes the settings do not enable stop here, having updated only the super
        // properties.
        if (this.statusCodeSettings.isCodeEnabled(statusCode)) {
            handleMessage(new StatusEvent(statusCode));
        }
    }

    @Override
    public void reportState() {
        // Six entries: the label, the installation id, the device key, the identity's active flag,
        // the FEATURE flag and the debuggable flag.
        Map params = MapsKt.mutableMapOf(TuplesKt.to(StringDecoder.decodeA("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404db), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa995541), (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef9a0)), this.label), TuplesKt.to(StringDecoder.decodeA("", (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093eda), (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef9ca), (char) (CharCodesGamma.CharCodesGammaValue() ^ 0x4cdef9a1)), this.deviceIdentity.getInstallationId()), TuplesKt.to(StringDecoder.decodeA("", (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093eb6), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093e0e), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404ce)), buildKeyName(this.deviceIdentity)), TuplesKt.to(StringDecoder.decodeA("", (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093e70), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x9804046d), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404ca)), this.deviceIdentity.isActive()), TuplesKt.to(StringDecoder.decodeA("", (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa9955d7), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa995599), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093eba)), Boolean.valueOf(Feature.isEnabled(FEATURE))), TuplesKt.to(StringDecoder.decodeA("", (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa99559c), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093e83), (char) (CharCodesBeta.CharCodesBetaValue() ^ 0xba093ebe)), Boolean.valueOf(this.debuggable)));
        Number customValue = this.eventParameters.customEventValue();
        // The value is narrowed to a short, so 70000 becomes 4464 (70000 − 65536).
        if (customValue != null) {
            params.put(StringDecoder.decodeB("", (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa9955c5), (char) (CharCodesDelta.CharCodesDeltaValue() ^ 0xaa995513)), Short.valueOf(customValue.shortValue()));
        } else {
            // With no custom value, the optional entry is not added and a super property is
            // unregistered instead.
            this.mixpanel.unregisterSuperProperty(StringDecoder.decodeB("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x98040490), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0x980404c9)));
        }
        // Registered last, so all entries, including the optional custom value, go in with one
        // call.
        this.mixpanel.registerSuperPropertiesMap(params);
    }

    @Override
    public void reportEvent(String eventName) {
        // Same property update as notifyStatus, but it never produces a StatusEvent.
        this.mixpanel.registerSuperPropertiesMap(buildParams(eventName));
    }

    public static final class Feature {
        private Feature() {
        }

        private final boolean isEnabled() {
            return false;
        }

        /**
         * Static entry point to the private instance method, which always returns false.
         */
        public static final boolean isEnabled(Feature feature) {
            return feature.isEnabled();
        }
    }
}
