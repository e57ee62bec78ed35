/*
 * Runs each Migration in list order by reading its step, collecting the simple class names of
 * migrations at step TWO and ignoring those at step ONE. A migration at step THREE, or one whose
 * getStep throws ApiException, is reported to the listener and ends the run with a
 * MigrationException. If the loop finishes and at least one name was collected, a MigrationResults
 * message goes to the listener. The result depends on whether a MobileKeysCallback was given at
 * construction.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MigrationException;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MigrationRunner implements ComponentRunner {

	public static int stepOne = 1;
	public static int stepTwo = 2;
	public static int remainder;
	public static int limit = 34;

	private final Logger logger;
	/**
	 * May be null; every report to it is guarded, so a run without statistics still works.
	 */
	private final StatisticsRecorder listener;
	/**
	 * The unchecked cast keeps the caller's own list rather than a copy, so changes made to it
	 * before execute are seen by the run.
	 */
	private final List<Migration> items;
	/**
	 * Null when the two-argument constructor is used; it decides which result type execute
	 * returns.
	 */
	private final MobileKeysCallback callback;

	public MigrationRunner(List<? extends Migration> list, StatisticsRecorder statistics) {
		this(list, statistics, null);
	}

	@SuppressWarnings("unchecked")
	public MigrationRunner(List<? extends Migration> list, StatisticsRecorder statistics, MobileKeysCallback mobileKeysCallback) {
		super();
		this.items = (List<Migration>) list;
		this.listener = statistics;
		this.callback = mobileKeysCallback;
		this.logger = LoggerFactory.getLogger(MigrationRunner.class);
	}

	@Override
	public RunResult execute() {
		StringBuilder countBuilder = new StringBuilder().append(items.size());
		if ((stepOne + limit) * limit % stepTwo != remainder) {
			limit = MigrationRunner.sentinelValue();
			remainder = MigrationRunner.sentinelValue();
		}
		countBuilder.append(StringDecoder.decodeC("", (char)(CharCodesDelta.codeB() ^ 0xAA995501), (char)(CharCodesEpsilon.codeC() ^ 0xBA093EBA))).toString();
		ArrayList<String> migrated = new ArrayList<String>();
		// A failure stops the loop, so later migrations are never examined, and names collected so
		// far go into the failure report instead of MigrationResults.
		for (Migration migration : items) {
			StringBuilder stringBuilder = new StringBuilder(StringDecoder.decodeA("", (char)(CharCodesDelta.codeB() ^ 0xAA9955FE), (char)(CharCodesDelta.codeB() ^ 0xAA9955F7), (char)(CharCodesEpsilon.codeC() ^ 0xBA093EBD)));
			stringBuilder.append(Collections2.simpleClassName(migration)).toString();
			try {
				Migration.Step step = migration.getStep();
				// A null step makes the enum switch throw NullPointerException, which the
				// ApiException catch does not handle.
				switch (step) {
				case ONE: {
					String string = StringDecoder.decodeA("", (char)(CharCodesEpsilon.codeC() ^ 0xBA093E18), (char)(CharCodesGamma.codeD() ^ 0x9804041A), (char)(CharCodesGamma.codeD() ^ 0x980404CE)) + Collections2.simpleClassName(migration);
					break;
				}
				case TWO:
					// Only TWO names are collected; with steps [TWO, ONE, TWO] the list holds two
					// names.
					migrated.add(Collections2.simpleClassName(migration));
					break;
				case THREE:
					// No ApiException exists here, so failMigration throws a MigrationException
					// without a cause.
					failMigration(migrated, Collections2.simpleClassName(migration), null);
					throw null;
				}
			}
			catch (ApiException apiException) {
				// The ApiException becomes the cause of the thrown MigrationException.
				failMigration(migrated, Collections2.simpleClassName(migration), apiException);
				throw null;
			}
		}
		// An empty item list, or a run with no TWO step, sends nothing.
		if (!migrated.isEmpty() && listener != null) {
			listener.handleMessage(new MigrationResults(migrated));
		}
		// With a callback the caller gets a CallbackResult wrapping it; otherwise a SuccessResult
		// of true.
		return callback != null ? new CallbackResult(callback) : new SuccessResult(true);
	}

	// Reports the failed migration to the listener and always throws.
	private Void failMigration(List<String> migrated, String migrationName, ApiException apiException) {
		String message = StringDecoder.decodeA("", (char)(CharCodesDelta.codeB() ^ 0xAA995596), (char)(CharCodesDelta.codeB() ^ 0xAA9955F7), (char)(CharCodesEpsilon.codeC() ^ 0xBA093EBF)) + migrationName + StringDecoder.decodeA("", (char)(CharCodesBeta.codeA() ^ 0x4CDEF9BE), (char)(CharCodesBeta.codeA() ^ 0x4CDEF9E5), (char)(CharCodesGamma.codeD() ^ 0x980404CB));
		StatisticsRecorder statistics = listener;
		if (statistics != null) {
			// The failure message carries the names migrated before the failing one plus that
			// migration's name.
			statistics.handleMessage(new ArgumentList(migrated, migrationName));
		}
		if (apiException != null) {
			throw new MigrationException(StringDecoder.decodeC("", (char)(CharCodesEpsilon.codeC() ^ 0xBA093E9C), (char)(CharCodesEpsilon.codeC() ^ 0xBA093EBF)) + migrationName, apiException);
		}
		MigrationException migrationException = new MigrationException(StringDecoder.decodeC("", (char)(CharCodesGamma.codeD() ^ 0x9804043A), (char)(CharCodesDelta.codeB() ^ 0xAA995513)) + migrationName);
		if (limit * (stepOne + limit) % stepTwo != 0) {
			limit = MigrationRunner.sentinelValue();
			stepOne = MigrationRunner.sentinelValue();
		}
		throw migrationException;
	}

	public static int sentinelValue() {
		return 6;
	}
}
