package com.calnevio.android.taihoe.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

/**
 * Wi-Fi state, scans and connections through the WifiManager.
 */
class WifiHelper(private val context: Context) {
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    val isWifiEnabled: Boolean
        get() = wifiManager.isWifiEnabled

    /** Apps may switch Wi-Fi on themselves only before Android 10. */
    @Suppress("DEPRECATION")
    fun enableWifi() {
        wifiManager.isWifiEnabled = true
    }

    /**
     * Emits the scan results each time a scan finishes; a scan the system refuses (throttled) yields the last
     * results instead.
     */
    @Suppress("DEPRECATION")
    fun scanWifi(): Flow<List<ScanResult>> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                offer(wifiManager.scanResults)
            }
        }
        context.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        if (!wifiManager.startScan()) offer(wifiManager.scanResults)
        awaitClose { context.unregisterReceiver(receiver) }
    }

    /**
     * Hands the network and its WPA2 password to the system and emits whether it was taken: as a suggestion from
     * Android 10 on, as an enabled configured network before.
     */
    @Suppress("DEPRECATION")
    fun connect(scanResult: ScanResult, pwd: String): Flow<Boolean> = flow {
        emit(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val suggestion = WifiNetworkSuggestion.Builder().setSsid(scanResult.SSID).setWpa2Passphrase(pwd).build()
                wifiManager.addNetworkSuggestions(listOf(suggestion)) == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS
            } else {
                val config = WifiConfiguration().apply {
                    SSID = "\"${scanResult.SSID}\""
                    preSharedKey = "\"$pwd\""
                }
                val networkId = wifiManager.addNetwork(config)
                networkId != -1 && wifiManager.enableNetwork(networkId, true)
            }
        )
    }
}
