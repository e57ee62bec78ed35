package com.calnevio.android.taihoe.prefs

/**
 * The keys this app stores its strings under.
 */
enum class PrefKey(val key: String) {
    LOGGER("logger"),
    ENDPOINT_ID("endpoint_id"),
}
