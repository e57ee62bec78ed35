package com.calnevio.android.taihoe.util

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * Starts an activity for its result and hands that result to the callback given with [launch]. FlutterActivity is a
 * plain Activity, so the result comes back to the onActivityResult of a headless fragment added by [register].
 */
class ActivityLauncher<I, O> private constructor(private val start: (I, Int) -> Unit) {
    private val callbacks = HashMap<Int, (O) -> Unit>()
    private var nextRequestCode = 1

    fun launch(input: I, callback: (O) -> Unit) {
        val requestCode = nextRequestCode++
        callbacks[requestCode] = callback
        start(input, requestCode)
    }

    private fun deliver(requestCode: Int, output: O) {
        callbacks.remove(requestCode)?.invoke(output)
    }

    @Suppress("DEPRECATION")
    class ResultFragment : Fragment() {
        internal var launcher: ActivityLauncher<Intent, ActivityResult>? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            launcher?.deliver(requestCode, ActivityResult(resultCode, data))
        }
    }

    companion object {
        @Suppress("DEPRECATION")
        fun register(activity: Activity): ActivityLauncher<Intent, ActivityResult> {
            val fragment = ResultFragment()
            activity.fragmentManager.beginTransaction().add(fragment, ResultFragment::class.java.name).commit()
            return ActivityLauncher<Intent, ActivityResult> { intent, requestCode ->
                fragment.startActivityForResult(intent, requestCode)
            }.also { fragment.launcher = it }
        }
    }
}
