package com.calnevio.android.taihoe.check

/**
 * A device feature that can be checked before it is used.
 */
interface Checkable {
    fun isReady(): Boolean
}
