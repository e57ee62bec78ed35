/*
 * Measures and reports how long each scan or connection phase lasts, counting from when it was
 * started. onStart stamps the current time and a formatted date into the supplied Intent's extras
 * and into fields. onStop and dispatch then build an ElapsedEvent from one of those start points.
 * reportElapsed hands each event to the statistics recorder of the running MobileKeys instance,
 * and drops it when there is none.
 */
package app.ble.gatt;

import android.content.Intent;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KeyTimingReporter implements ScanController {
    private final Logger logger;

    public KeyTimingReporter() {
        Logger logger = LoggerFactory.getLogger(KeyTimingReporter.class);
        Intrinsics.checkExpressionValueIsNotNull(logger, StringDecoder.decodePair("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebd), (char) (CharCodesBeta.code1() ^ 0x4cdef9a0)));
        this.logger = logger;
    }

    /**
     * Set only by onStart; onStop and the fallback paths of dispatch measure from it, and before
     * any onStart it is 0, so a reported duration equals the whole current epoch time in
     * milliseconds.
     */
    private long startTime;
    private final String startTimeKey = StringDecoder.decodePair("", (char) (CharCodesBeta.code1() ^ 0x4cdef940), (char) (CharCodesGamma.code2() ^ 0x980404cc));
    private final String dateKey = StringDecoder.decodePair("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ecb), (char) (CharCodesBeta.code1() ^ 0x4cdef9a0));
    /**
     * Holds the date string from the most recent onStart and is used whenever no date travels with
     * the intent.
     */
    private String lastDate = "";

    /**
     * Duration is now minus the given start, for example a start at 1000 ms and a call at 1750 ms
     * gives 750. The event is only forwarded when the API is initialized, its instance is a
     * MobileKeysImpl and that instance has a recorder; otherwise it is silently dropped.
     */
    private void reportElapsed(long startTime, String reason, String date) {
        long duration = System.currentTimeMillis() - startTime;
        ElapsedEvent elapsedEvent = new ElapsedEvent(date, reason, duration);
        String str = StringDecoder.decodeTriple("", (char) (CharCodesBeta.code1() ^ 0x4cdef94c), (char) (CharCodesGamma.code2() ^ 0x980404fb), (char) (CharCodesDelta.code3() ^ 0xaa995513)) + elapsedEvent;

        MobileKeysApi mobileKeysApi = MobileKeysApi.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(mobileKeysApi, StringDecoder.decodePair("", (char) (CharCodesBeta.code1() ^ 0x4cdef94b), (char) (CharCodesBeta.code1() ^ 0x4cdef9a7)));
        if (mobileKeysApi.isInitialized()) {
            MobileKeys mobileKeysInstance = mobileKeysApi.getMobileKeys();
            // Any other MobileKeys implementation is treated like a missing one, so the cast below
            // cannot fail.
            if (!(mobileKeysInstance instanceof MobileKeysImpl)) {
                mobileKeysInstance = null;
            }

            MobileKeysImpl mobileKeysImpl = (MobileKeysImpl) mobileKeysInstance;
            if (mobileKeysImpl != null) {
                StatisticsRecorder statistics = mobileKeysImpl.getStatisticsRecorder();
                if (statistics != null) {
                    statistics.process(elapsedEvent);
                }
            }
        }
    }

    @Override
    public void onStart(String message, Intent intent) {
        Intrinsics.checkParameterIsNotNull(message, StringDecoder.decodeTriple("", (char) (CharCodesDelta.code3() ^ 0xaa995526), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e0b), (char) (CharCodesBeta.code1() ^ 0x4cdef9a5)));
        Intrinsics.checkParameterIsNotNull(intent, StringDecoder.decodeTriple("", (char) (CharCodesDelta.code3() ^ 0xaa995503), (char) (CharCodesGamma.code2() ^ 0x980404fc), (char) (CharCodesBeta.code1() ^ 0x4cdef9a5)));
        startTime = System.currentTimeMillis();
        // Carrying the start time in the intent lets a later dispatch of this same intent measure
        // from its own start, even after another onStart has overwritten the field.
        intent.putExtra(this.startTimeKey, startTime);
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decodePair("", (char) (CharCodesDelta.code3() ^ 0xaa99558c), (char) (CharCodesBeta.code1() ^ 0x4cdef9a1)));
        String date = sdf.format(new Date());
        Intrinsics.checkExpressionValueIsNotNull(date, StringDecoder.decodeTriple("", (char) (CharCodesGamma.code2() ^ 0x9804044a), (char) (CharCodesDelta.code3() ^ 0xaa99555e), (char) (CharCodesGamma.code2() ^ 0x980404ca)));
        this.lastDate = date;
        intent.putExtra(this.dateKey, this.lastDate);
        // Reports an event right away with a duration of roughly zero, marking the start.
        reportElapsed(startTime, message, this.lastDate);
    }

    @Override
    public void onStop(String reason) {
        Intrinsics.checkParameterIsNotNull(reason, StringDecoder.decodeTriple("", (char) (CharCodesGamma.code2() ^ 0x9804047a), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e04), (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093ebb)));
        // Uses the latest onStart values, so after two overlapping starts the time is measured
        // from the second one.
        reportElapsed(startTime, reason, this.lastDate);
    }

    @Override
    public void dispatch(String message, Intent intent) {
        Intrinsics.checkParameterIsNotNull(message, StringDecoder.decodeTriple("", (char) (CharCodesAlpha.CharCodesEpsilon() ^ 0xba093e17), (char) (CharCodesGamma.code2() ^ 0x980404f7), (char) (CharCodesGamma.code2() ^ 0x980404ca)));

        // With no intent, only the latest onStart's time and date are available.
        if (intent == null) {
            reportElapsed(startTime, message, this.lastDate);
        } else {
            String date = intent.getStringExtra(this.dateKey);
            if (date != null) {
                // getLongExtra falls back to the field when the intent has no start-time extra.
                long start = intent.getLongExtra(this.startTimeKey, this.startTime);
                Intrinsics.checkExpressionValueIsNotNull(date, StringDecoder.decodePair("", (char) (CharCodesGamma.code2() ^ 0x980404f7), (char) (CharCodesGamma.code2() ^ 0x980404c8)));
                reportElapsed(start, message, date);
            } else {
                // The start time may still come from the intent even though the date falls back to
                // lastDate.
                long start = intent.getLongExtra(this.startTimeKey, this.startTime);
                reportElapsed(start, message, this.lastDate);
            }
        }
    }

    public final Logger getLogger() {
        return this.logger;
    }

}
