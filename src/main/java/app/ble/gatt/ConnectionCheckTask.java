/*
 * Runs as a Callable that checks whether the executor is still live. If it is, the provider's
 * current session is wrapped in a CheckResult with reporting turned on. If the executor is
 * disposed, the shared empty result is returned instead.
 */
package app.ble.gatt;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionCheckTask implements Callable<ConnectionTaskResults.CheckResult> {

    private final static Logger log = LoggerFactory.getLogger(ConnectionCheckTask.class);

    private final SessionProvider sessionProvider;
    private final TaskExecutor executor;

    public ConnectionCheckTask(TaskExecutor executor, SessionProvider sessionProvider) {
        this.executor = executor;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public ConnectionTaskResults.CheckResult call() {
        // The disposal check comes first, so no session is fetched once the executor has been
        // disposed.
        if (!executor.isDisposed()) {
            sessionProvider.getClass().getSimpleName();
            ConnectionSession session = sessionProvider.getSession();

            boolean reportStatus = true;
            return new ConnectionTaskResults.CheckResult(reportStatus, session);
        } else {
            return ConnectionTaskResults.RESULT_EMPTY;
        }
    }
}
