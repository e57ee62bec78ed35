package app.ble.gatt;

// Handles the APDU exchange of a reader session frame by frame: its collaborators read the frames, keep the
// exchange's state and send the answers; a subclass handles the commands in its protocol's way.
public abstract class ApduHandler {
    private final NetworkOpener opener;
    private final ReaderSession readerSession;
    private final Clock timeSource;
    private final ExchangeHost host;
    private final ApduRequest request;
    private final FrameParser reader;
    private final ResponseBuilder responder;
    private final ExchangeState state;
    private int commandId;

    public ApduHandler(NetworkOpener opener, ReaderSession readerSession, Clock timeSource, ExchangeHost host,
            ApduRequest request, FrameParser reader, ResponseBuilder responder, ExchangeState state) {
        this.opener = opener;
        this.readerSession = readerSession;
        this.timeSource = timeSource;
        this.host = host;
        this.request = request;
        this.reader = reader;
        this.responder = responder;
        this.state = state;
    }

    public abstract void handleCommand(ApduCommand command);

    public abstract void processExchange(byte[] commandBytes, byte[] commandData);

    public abstract void sendStatusResponse();

    public abstract void onReset();

    public abstract boolean supportsChaining();

    public final ExchangeHost getHost() {
        return host;
    }

    public final FrameParser getReader() {
        return reader;
    }

    public final ApduRequest getRequest() {
        return request;
    }

    public final ExchangeState getState() {
        return state;
    }

    public final ResponseBuilder getResponder() {
        return responder;
    }

    public final int getCommandId() {
        return commandId;
    }
}
