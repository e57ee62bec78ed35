package com.calnevio.android.taihoe.prefs

import android.content.Context

/**
 * One string of the app's SharedPreferences; empty until it is set.
 */
class SharedStringPreference(context: Context, private val prefKey: PrefKey) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun get(): String = preferences.getString(prefKey.key, "") ?: ""

    fun set(value: String) {
        preferences.edit().putString(prefKey.key, value).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "taihoe_settings"
    }
}
