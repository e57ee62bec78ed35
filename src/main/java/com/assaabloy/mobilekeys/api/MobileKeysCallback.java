package com.assaabloy.mobilekeys.api;

/**
 * Told how an asynchronous MobileKeys transaction (endpoint setup, update, migration) ended.
 */
public interface MobileKeysCallback {
    void handleMobileKeysTransactionCompleted();

    void handleMobileKeysTransactionFailed(MobileKeysException e);
}
