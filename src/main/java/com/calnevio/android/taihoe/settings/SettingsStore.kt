package com.calnevio.android.taihoe.settings

/**
 * The app's stored settings.
 */
interface SettingsStore {
    fun setEndpoint(endpointId: String)

    /** The stored endpoint id, empty when none was stored. */
    fun getEndpoint(): String
}
