package app.ble.gatt;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import i.b0.d.l_2;

import m.b.b_2;
import m.b.c_2;

/**
 * Requires a known endpoint in the connection state. Otherwise throws an exception.
 */
public final class ConnectivityGuard implements Migration {

    private final ConnectionState connectionState;

    private final b_2 LOG = c_2.i(ConnectivityGuard.class);

    public ConnectivityGuard(ConnectionState connectionState) {
        l_2.f(connectionState,
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FirstStringSeed.get() ^ 0xba093e0a),
                        (char) (SecondStringSeed.get() ^ 0xaa995584),
                        (char) (ThirdStringSeed.get() ^ 0x4cdef9a3)));
        this.connectionState = connectionState;
    }

    @Override
    public Status requireConnection() {
        if (connectionState.getEndpoint() == null || connectionState.isInvalid()) {
            throw new ApiException(InternalErrorCode.ENDPOINT_ERROR);
        }
        return Status.SUCCESS;
    }
}
