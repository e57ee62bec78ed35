package com.assaabloy.mobilekeys.api.hce;

import app.ble.gatt.ReaderSession2;

/**
 * The card-emulation service that the application enables and disables: readers' APDUs are answered by the SDK.
 */
public final class HceService extends ReaderSession2 {
}
