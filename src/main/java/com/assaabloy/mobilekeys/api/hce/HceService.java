package com.assaabloy.mobilekeys.api.hce;

import app.ble.gatt.BaseHceService;

/**
 * The card-emulation service that the application enables and disables: readers' APDUs are answered by the SDK.
 */
public final class HceService extends BaseHceService {
}
