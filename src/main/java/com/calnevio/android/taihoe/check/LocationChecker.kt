/*
 * Reports whether location can be used: isReady first requires every permission in
 * requiredPermissions to be granted to this package, then checks that location is switched on,
 * using LocationManager on Android P and later and the secure LOCATION_MODE setting on older
 * versions.
 */
package com.calnevio.android.taihoe.check

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import com.calnevio.android.taihoe.util.SafeLazy

class LocationChecker private constructor(private val context: Context) : Checkable {

    companion object Factory : SafeLazy<LocationChecker, Context>(::LocationChecker)

    val requiredPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val packageManager = context.packageManager
    private val packageName = context.packageName

    override fun isReady(): Boolean = if (hasLocationPermissions()) {
        // Any failure while reading the setting is treated as location being off, so isReady
        // returns false instead of throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) locationManager.isLocationEnabled else try {
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    } else {
        false
    }

    /**
     * Both fine and coarse location must be granted, so one missing permission makes this false.
     */
    fun hasLocationPermissions() =
        requiredPermissions.all {
            packageManager.checkPermission(
                it,
                packageName
            ) == PackageManager.PERMISSION_GRANTED
        }
}
