package com.assaabloy.mobilekeys.api.ble;

/**
 * A reader seen in range.
 */
public class Reader {
}
