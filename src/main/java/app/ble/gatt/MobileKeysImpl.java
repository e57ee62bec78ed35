package app.ble.gatt;

import android.content.Context;
import android.os.AsyncTask;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.endpointApi.dto.AkeCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupCommand;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.session.ReaderSession;

import kotlin.Unit;

/**
 * The one MobileKeys object: the stored endpoint and its keys, endpoint setup and update against the credential
 * server, the start-up components and the statistics tracker.
 */
public class MobileKeysImpl implements MobileKeys, ConnectionSession {
    private final ApiConfiguration configuration;
    private final DataStorage dataStorage;
    private final KeyManager keyManager = new KeyManager();
    private final StatisticsRecorder statistics;
    private final SdkComponentFactory componentFactory;
    private final SyncScheduler syncScheduler;
    private final ReaderEvents readerEvents;
    private final ReaderConnection readerConnection = new ReaderConnection();
    private final FreshnessChecker freshnessChecker = new FreshnessChecker();

    public MobileKeysImpl(Context context, ApiConfiguration configuration) {
        this.configuration = configuration;
        this.dataStorage = new DataStorage(context, configuration);
        // No statistics server is configured, so the allowed events are not fetched and no endpoint client is needed.
        List<EventFilter> filters = Arrays.asList(new StatisticsEventFilter(context, configuration.getApplicationId(),
                PreferenceHelper.getHelper(context), null, null, AsyncTask.THREAD_POOL_EXECUTOR), new LoggedTransformer());
        this.statistics = new Command(context, dataStorage.getDeviceIdentity(), keyManager, configuration.getApplicationId(), configuration, filters);
        this.componentFactory = new SdkComponentFactory(context, statistics);
        this.syncScheduler = new SyncScheduler(this, keyManager, dataStorage);
        this.readerEvents = new ReaderEvents(EventBus.getInstance(context));
    }

    /** Runs the start-up components; a failed one throws MigrationException. Then the keys are ready and a sync is due. */
    public void start() {
        componentFactory.createComponents().execute();
        keyManager.setReady();
        syncScheduler.syncIfDue();
    }

    public StatisticsRecorder getStatisticsRecorder() {
        return statistics;
    }

    @Override
    public List<?> listMobileKeys() {
        return dataStorage.listKeys();
    }

    public ReaderConnection getReaderConnection() {
        return readerConnection;
    }

    public FreshnessChecker getFreshnessChecker() {
        return freshnessChecker;
    }

    public ReaderEvents getReaderEvents() {
        return readerEvents;
    }

    // The keys' applet runs in a secure element that this build does not hold, so no session opens.
    @Override
    public ReaderSession openReaderSession() throws MobileKeysException {
        throw new MobileKeysException(listMobileKeys().isEmpty() ? "No mobile keys" : "No secure element for the mobile keys", null);
    }

    // After a session with a reader the keys are read back from the server when a sync is due.
    @Override
    public void scheduleReadback() {
        syncScheduler.syncIfDue();
    }

    @Override
    public EndpointInfo getEndpointInfo() {
        return dataStorage.getEndpointInfo();
    }

    @Override
    public boolean isEndpointSetupComplete() {
        return dataStorage.isSetupComplete();
    }

    /** The session and its endpoint client are made on the caller's thread, the request is sent in the background. */
    @Override
    public void endpointSetup(final MobileKeysCallback callback, final String invitationCode, EndpointSetupConfiguration setupConfiguration) {
        final EndpointApi endpoint;
        final MobileKeysAccessSession session;
        try {
            endpoint = new HttpEndpointClient();
            session = new MobileKeysAccessSession(configuration.getApplicationId(), invitationCode,
                    dataStorage.getDeviceIdentity(), endpoint, dataStorage, callback, statistics);
        } catch (Throwable error) {
            fail(callback, error);
            return;
        }
        AsyncTaskKt.runAsync(() -> {
            runCommands(session.sendRequest(endpoint));
            dataStorage.completeSetup(invitationCode);
            return Unit.INSTANCE;
        }, error -> fail(callback, error), done -> complete(callback));
    }

    @Override
    public void endpointUpdate(MobileKeysCallback callback) {
        submit(new StorageTask(dataStorage, callback));
    }

    /** Runs the session's components (a known endpoint among them), then the update request of the stored endpoint. */
    @Override
    public void submit(final StorageTask task) {
        final MobileKeysCallback callback = task.getCallback();
        AsyncTaskKt.runAsync(() -> {
            componentFactory.createSession(callback, task, task.getStorage(), task.getStorage(), new ArrayDeque<QueuedRequest>(),
                    Collections.<ApplicationProperty>emptyList()).execute();
            EndpointApi endpoint = new HttpEndpointClient();
            runCommands(new MobileKeysAccessSession(configuration.getApplicationId(), task.getStorage().getEndpointInfo().getAccessToken(),
                    task.getStorage().getDeviceIdentity(), endpoint, task.getStorage(), callback, statistics).sendRequest(endpoint));
            return Unit.INSTANCE;
        }, error -> fail(callback, error), done -> complete(callback));
    }

    // The server answers one setup command a line.
    private void runCommands(EndpointResponse response) {
        for (String line : response.getBody().split("\n")) {
            SetupCommand command = line.trim().isEmpty() ? null : SetupCommandFactory.parse(line);
            if (command instanceof AkeCommand) {
                SetupAkeKeys.setup((AkeCommand) command);
            }
        }
    }

    private static Unit complete(MobileKeysCallback callback) {
        callback.handleMobileKeysTransactionCompleted();
        return Unit.INSTANCE;
    }

    private static Unit fail(MobileKeysCallback callback, Throwable error) {
        callback.handleMobileKeysTransactionFailed(error instanceof MobileKeysException ? (MobileKeysException) error
                : new MobileKeysException(error.toString(), error));
        return Unit.INSTANCE;
    }
}
