package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.session.ReaderSession;

import java.util.List;

/**
 * The endpoint and its keys.
 */
public interface MobileKeys {
    List<?> listMobileKeys();

    boolean isEndpointSetupComplete();

    void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration);

    void endpointUpdate(MobileKeysCallback callback);

    ReaderSession openReaderSession() throws MobileKeysException;

    void scheduleReadback();

    EndpointInfo getEndpointInfo();
}
