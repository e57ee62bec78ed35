package com.assaabloy.mobilekeys.api.ble.util;

import java.util.UUID;

/**
 * A reader's GATT service and the characteristic that carries the frames, for one lock service code.
 */
public final class UuidPair {
    private final UUID serviceUuid;
    private final UUID characteristicUuid;

    public UuidPair(UUID serviceUuid, UUID characteristicUuid) {
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }
}
