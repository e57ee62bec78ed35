package app.ble.gatt;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionCheckTask implements Callable<ConnectionTaskResults.CheckResult> {

    private final static Logger log = LoggerFactory.getLogger(ConnectionCheckTask.class);

    private final SessionProvider eventSource;
    private final TaskExecutor connection;

    public ConnectionCheckTask(TaskExecutor connection, SessionProvider eventSource) {
        this.connection = connection;
        this.eventSource = eventSource;
    }

    @Override
    public ConnectionTaskResults.CheckResult call() {
        if (!connection.isDisposed()) {
            eventSource.getClass().getSimpleName();
            ConnectionSession session = eventSource.getSession();

            boolean reportStatus = true;
            return new ConnectionTaskResults.CheckResult(reportStatus, session);
        } else {
            return ConnectionTaskResults.RESULT_EMPTY;
        }
    }
}
