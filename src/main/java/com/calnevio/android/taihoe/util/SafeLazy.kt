package com.calnevio.android.taihoe.util

/**
 * A companion base that creates its one instance from the first argument given, safely across threads.
 */
open class SafeLazy<T, A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
