package app.ble.gatt;

import com.assaabloy.mobilekeys.common.tools.HexUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// What a reader's vendor data says of it. The first byte holds flags (1: active, 2: network openings,
// 4: enhanced tap, 8: NFC tap preferred); the bytes after it are the reader's network address.
public final class DeviceKey {
    private static final int ACTIVE = 1;
    private static final int NETWORK = 2;
    private static final int ENHANCED_TAP = 4;
    private static final int NFC_TAP_PREFERRED = 8;

    private final int flags;
    private final String networkAddress;

    private DeviceKey(int flags, String networkAddress) {
        this.flags = flags;
        this.networkAddress = networkAddress;
    }

    public static DeviceKey parse(String vendorData) {
        byte[] bytes = vendorData == null || vendorData.isEmpty() ? new byte[0] : HexUtils.toBytes(vendorData);
        int flags = bytes.length > 0 ? bytes[0] & 0xFF : 0;
        String address = bytes.length > 1 ? new String(Arrays.copyOfRange(bytes, 1, bytes.length), StandardCharsets.US_ASCII) : null;
        return new DeviceKey(flags, address);
    }

    public AdvertiseUtils getState() {
        return new AdvertiseUtils((flags & ACTIVE) != 0);
    }

    public boolean isNetworkSupported() {
        return (flags & NETWORK) != 0;
    }

    public String networkAddress() {
        return networkAddress;
    }

    public boolean isEnhancedTapSupported() {
        return (flags & ENHANCED_TAP) != 0;
    }

    public boolean isNfcTapPreferred() {
        return (flags & NFC_TAP_PREFERRED) != 0;
    }
}
