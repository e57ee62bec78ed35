package com.assaabloy.mobilekeys.api.ble;

/**
 * What started an opening.
 */
public enum OpeningType {
    PROXIMITY,
    PROXIMITY_ENHANCED
}
