package app.ble.gatt;

// Opens the frame session of a central opening: the reader's fragments go to the scanner, its end-of-transaction
// frame (first byte 4) ends the session; the connection and the transaction are timed out.
public final class ScanSessionFactory {
    static final byte EOT_FRAME = 4;
    private static final long CONNECTION_TIMEOUT = 10000L;
    private static final long TRANSACTION_TIMEOUT = 5000L;

    public GattEventHandler openConnection(ConnectionConfig params, BleOpeningScanner scanner, HandlerThreadExecutor dispatcher,
            SessionScheduler scheduler) {
        return new FrameSession(scanner, scheduler);
    }

    private static final class FrameSession implements GattEventHandler {
        private final ScanObserver scanner;
        private final SessionScheduler scheduler;

        // The scanner that opens a session is the BleReaderManager, which observes its frames.
        FrameSession(BleOpeningScanner scanner, SessionScheduler scheduler) {
            this.scanner = (ScanObserver) scanner;
            this.scheduler = scheduler;
        }

        @Override
        public boolean open(Beacon reader) {
            scheduler.schedule(scanner::onScanTimeout, TimeoutEvent.CONNECTION, CONNECTION_TIMEOUT);
            return true;
        }

        @Override
        public void release() {
            scheduler.cancel();
        }

        @Override
        public boolean hasPendingData() {
            return false;
        }

        @Override
        public byte[] nextPendingData() {
            return new byte[0];
        }

        @Override
        public void reset() {
            scheduler.schedule(scanner::onScanTimeout, TimeoutEvent.TRANSACTION, TRANSACTION_TIMEOUT);
        }

        @Override
        public void storeData(byte[] data) {
            if (data.length > 0 && data[0] == EOT_FRAME) {
                scheduler.cancel();
                scanner.onDataReceived(java.util.Arrays.copyOfRange(data, 1, data.length));
            } else {
                scanner.onFragment(data);
            }
        }

        // Frames from the reader fit any MTU; the phone sends none of its own in this session.
        @Override
        public void setMtu(int mtu) {
        }
    }
}
