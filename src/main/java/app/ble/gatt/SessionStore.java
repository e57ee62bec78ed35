package app.ble.gatt;

import com.assaabloy.seos.access.apdu.StatusWord;

import java.util.Arrays;

// The frame session of a reader connected to the phone's GATT server. A frame's first byte is its type: 1 a command
// APDU, which the Seos session answers in a frame of type 2, and 4 the end-of-transaction frame. Each frame and the
// end of the transaction go to the listener, and so does a transaction that does not end in time.
public final class SessionStore {
    static final byte COMMAND = 1;
    static final byte RESPONSE = 2;
    private static final long TRANSACTION_TIMEOUT = 5000L;

    private final ReaderLink link;
    private final FrameDecoder.Listener listener;
    private final SeosReader seos;
    private final SessionScheduler timeout;
    private NfcReader channel;
    private byte[] response;
    private int mtu;

    public SessionStore(ReaderLink link, FrameDecoder.Listener listener, HandlerThreadExecutor executor, SeosReader seos) {
        this.link = link;
        this.listener = listener;
        this.seos = seos;
        this.timeout = new SessionScheduler(executor);
    }

    // One reader at a time: a reader is taken while no session with another runs.
    public boolean isAccepted(DeviceInfo device) {
        if (channel != null) {
            return false;
        }
        timeout.schedule(listener::onTimeout, TimeoutEvent.TRANSACTION, TRANSACTION_TIMEOUT);
        return true;
    }

    public void prepareReceive() {
        response = null;
    }

    public void setData(byte[] frame) {
        if (frame.length > 0 && frame[0] == ScanSessionFactory.EOT_FRAME) {
            timeout.cancel();
            listener.onEotReceived(Arrays.copyOfRange(frame, 1, frame.length));
            return;
        }
        listener.onFragmentReceived(frame);
        if (frame.length > 0 && frame[0] == COMMAND) {
            byte[] answer = answer(Arrays.copyOfRange(frame, 1, frame.length));
            response = new byte[answer.length + 1];
            response[0] = RESPONSE;
            System.arraycopy(answer, 0, response, 1, answer.length);
            listener.onFragmentSending(response);
        }
    }

    // The Seos session answers the command; where it cannot be opened, the reader is told the applet is not found.
    private byte[] answer(byte[] command) {
        try {
            if (channel == null) {
                channel = seos.createReader();
                channel.connect();
            }
            return channel.transmit(command);
        } catch (ReaderRuntimeException e) {
            return StatusWord.FILE_NOT_FOUND.toBytes();
        }
    }

    public boolean isReady() {
        return response != null;
    }

    public byte[] getData() {
        byte[] data = response;
        response = null;
        return data;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void clear() {
        timeout.cancel();
        response = null;
        if (channel != null) {
            try {
                channel.close();
            } catch (java.io.IOException e) {
                // The channel of a session that ended: nothing more to do with it.
            }
            channel = null;
        }
    }
}
