package com.assaabloy.seos.access.apdu;

/**
 * Builds the command APDUs that the SDK sends to the Seos applet.
 */
public final class SeosApduFactory {
    private SeosApduFactory() {
    }

    public static ApduCommand selectAidCommand(byte[] aid) {
        return new ApduCommand(0x00, 0xA4, 0x04, 0x00, aid);
    }
}
