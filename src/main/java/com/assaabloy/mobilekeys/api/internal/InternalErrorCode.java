package com.assaabloy.mobilekeys.api.internal;

/**
 * The SDK's internal error codes, which statistics records carry by name.
 */
public enum InternalErrorCode {
    DATA_STORAGE_DECRYPTION_FAILED,
    DATA_STORAGE_ENCRYPTION_FAILED,
    ENDPOINT_ERROR,
    INTERNAL_ERROR
}
