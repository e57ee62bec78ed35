package app.ble.gatt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation for the SEOS specific way of handling commands.
 */
public class SeosCommandHandler extends ApduHandler {
    private static final Logger log = LoggerFactory.getLogger(SeosCommandHandler.class);

    public SeosCommandHandler(NetworkOpener opener,
                              ReaderSession readerSession,
                              Clock timeSource,
                              ScheduleHost scheduleHost,
                              ApduConfig config,
                              FrameParser parser,
                              ResponseBuilder apduResponseBuilder,
                              StatusCodes statusCodes) {
        super(opener, readerSession, timeSource, scheduleHost, config, parser, apduResponseBuilder, statusCodes);
    }

    @Override
    public void handleCommand(ApduCommand command) {
        if (command.isComplete()) {
            getHandler().finish();
        }
    }

    /**
     * SEOS specific implementation of this method.
     */
    @Override
    public void processExchange(byte[] commandBytes, byte[] commandData) {
        ApduFrame frame = ApduFrame.buildApduResponseFrame(getReader().readFrame());
        frame.setPayload(getRequest().getEotPayload());
        if (frame.getType() == 1) {
            getState().ack();
        } else {
            getState().respond(getReader().readFrame());
        }
        getResponder().send(frame, getCommandId());
    }

    @Override
    public void sendStatusResponse() {
        getResponder().send(new ApduFrame((byte) 4), getCommandId());
    }

    @Override
    public void onReset() {
        // nothing.
    }

    @Override
    public boolean supportsChaining() {
        return true;
    }
}
