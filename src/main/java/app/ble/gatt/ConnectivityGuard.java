/*
 * Acts as a Migration step that refuses to go on unless the shared EndpointState holds an endpoint
 * and is not marked invalid. The constructor null-checks and stores that state, and
 * requireConnection reads it at each call, so changes made to the state after construction are
 * seen.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Requires a known endpoint in the endpoint state. Otherwise throws an exception.
 */
public final class ConnectivityGuard implements Migration {

    private final EndpointState endpointState;

    private final Logger LOG = LoggerFactory.getLogger(ConnectivityGuard.class);

    public ConnectivityGuard(EndpointState endpointState) {
        // Kotlin's not-null check throws here if endpointState is null, so the field is never null
        // afterwards.
        Intrinsics.checkParameterIsNotNull(endpointState,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FirstStringSeed.get() ^ 0xba093e0a),
                        (char) (SecondStringSeed.get() ^ 0xaa995584),
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9a3)));
        this.endpointState = endpointState;
    }

    @Override
    public Status requireConnection() {
        // A missing endpoint or an invalid one ends in ApiException with ENDPOINT_ERROR rather
        // than a failure status, so the only value ever returned is SUCCESS.
        if (endpointState.getEndpoint() == null || endpointState.isInvalid()) {
            throw new ApiException(InternalErrorCode.ENDPOINT_ERROR);
        }
        return Status.SUCCESS;
    }
}
