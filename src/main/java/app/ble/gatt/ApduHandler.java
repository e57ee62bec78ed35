package app.ble.gatt;

// Handles the APDU exchange of a reader session frame by frame: its collaborators read the frames, keep the
// exchange's state and send the answers; a subclass handles the commands in its protocol's way.
public abstract class ApduHandler {
    private final NetworkOpener opener;
    private final ReaderSession readerSession;
    private final Clock timeSource;
    private final ScheduleHost handler;
    private final ApduConfig request;
    private final FrameParser reader;
    private final ResponseBuilder responder;
    private final StatusCodes state;
    private int commandId;

    public ApduHandler(NetworkOpener opener, ReaderSession readerSession, Clock timeSource, ScheduleHost handler,
            ApduConfig request, FrameParser reader, ResponseBuilder responder, StatusCodes state) {
        this.opener = opener;
        this.readerSession = readerSession;
        this.timeSource = timeSource;
        this.handler = handler;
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

    public final ScheduleHost getHandler() {
        return handler;
    }

    public final FrameParser getReader() {
        return reader;
    }

    public final ApduConfig getRequest() {
        return request;
    }

    public final StatusCodes getState() {
        return state;
    }

    public final ResponseBuilder getResponder() {
        return responder;
    }

    public final int getCommandId() {
        return commandId;
    }
}
