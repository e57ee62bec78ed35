package com.assaabloy.mobilekeys.api.session;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

/**
 * A session with the applet that holds the mobile keys, answering a reader's command APDUs.
 */
public interface ReaderSession {
    ApduResult process(ApduCommand command);

    boolean isSessionOpen();

    void close();
}
