package com.assaabloy.mobilekeys.api.hce;

import android.nfc.cardemulation.HostApduService;

/**
 * The card-emulation service that the application enables and disables.
 */
public abstract class HceService extends HostApduService {
}
