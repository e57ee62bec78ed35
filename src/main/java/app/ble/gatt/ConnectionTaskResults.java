package app.ble.gatt;

// What a connection check found: whether to report the status, and the session to report it to.
public final class ConnectionTaskResults {
    public static final CheckResult RESULT_EMPTY = new CheckResult(false, null);

    private ConnectionTaskResults() {
    }

    public static final class CheckResult {
        private final boolean reportStatus;
        private final ConnectionSession session;

        public CheckResult(boolean reportStatus, ConnectionSession session) {
            this.reportStatus = reportStatus;
            this.session = session;
        }
    }
}
