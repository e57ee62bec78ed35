/*
 * Adapts the APDU handler base class to SEOS by passing every collaborator to the base constructor
 * and overriding only its hooks. A completed command finishes the host. Each exchange answers with
 * a frame that carries the request's end payload. Status replies are a bare frame built from byte
 * 4. Reset does nothing, and chaining is reported as supported.
 */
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
                              ExchangeHost host,
                              ApduRequest request,
                              FrameParser parser,
                              ResponseBuilder apduResponseBuilder,
                              ExchangeState state) {
        super(opener, readerSession, timeSource, host, request, parser, apduResponseBuilder, state);
    }

    @Override
    public void handleCommand(ApduCommand command) {
        if (command.isComplete()) {
            getHost().finish();
        }
    }

    /**
     * SEOS specific implementation of this method.
     */
    @Override
    public void processExchange(byte[] commandBytes, byte[] commandData) {
        // Both method arguments go unused. The reply is built from the reader's frame, and the
        // state gets either an acknowledgement for type 1 or the result of a second readFrame
        // call.
        ApduFrame frame = ApduFrame.buildApduResponseFrame(getReader().readFrame());
        frame.setPayload(getRequest().getEotPayload());
        if (frame.getType() == 1) {
            getState().ack();
        } else {
            getState().respond(getReader().readFrame());
        }
        // The frame is sent in both branches, tagged with the current command id.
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
