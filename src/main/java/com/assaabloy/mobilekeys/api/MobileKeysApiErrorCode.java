package com.assaabloy.mobilekeys.api;

/**
 * What kind of failure a MobileKeysException reports.
 */
public enum MobileKeysApiErrorCode {
    INTERNAL_ERROR
}
