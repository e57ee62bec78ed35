package com.assaabloy.seos.access.util;

/**
 * Constants of the Seos protocol.
 */
public final class SeosConstants {
    // The application identifier registered for the Seos applet.
    private static final byte[] SEOS_APPLET_AID = {(byte) 0xA0, 0x00, 0x00, 0x04, 0x40, 0x00, 0x01, 0x01, 0x00, 0x01};

    private SeosConstants() {
    }

    public static byte[] getSeosAppletAid() {
        return SEOS_APPLET_AID.clone();
    }
}
