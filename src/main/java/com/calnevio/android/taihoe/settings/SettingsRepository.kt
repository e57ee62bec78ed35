package com.calnevio.android.taihoe.settings

import com.calnevio.android.taihoe.prefs.SharedStringPreference

/**
 * Settings kept in SharedPreferences.
 */
class SettingsRepository(
    private val logger: SharedStringPreference,
    private val endPointId: SharedStringPreference,
) : SettingsStore {
    override fun setEndpoint(endpointId: String) = endPointId.set(endpointId)

    override fun getEndpoint(): String = endPointId.get()
}
