/*
 * Drives the launcher activity's method channel the way the Flutter host does. Each call sets up
 * the simulated device (Wi-Fi, networks in range, location and its permission), launches a new
 * activity, sends one method and returns the replies as text. The tests cover root detection,
 * Wi-Fi status, three settings screens answered OK or cancelled, and Wi-Fi suggestion with the
 * conditions that stop it. Before each test, a cached checker is cleared so that each new activity
 * gets its own services.
 */
package com.calnevio.android.taihoe

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import com.calnevio.android.taihoe.check.LocationChecker
import com.calnevio.android.taihoe.util.SafeLazy
import com.scottyab.rootbeer.RootBeer
import io.flutter.host.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The channel jobs, called as the Flutter host calls them. */
@RunWith(RobolectricTestRunner::class)
class TaiHoeActivityTest {
    /**
     * The reset works by reflection on a field named instance in SafeLazy, through the Factory
     * object, and has to run before the test's first launch.
     */
    @Before
    fun forgetSingletons() {
        // The checker keeps the first activity's services; each test runs in a new application.
        SafeLazy::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(LocationChecker.Factory, null)
    }

    /**
     * The defaults describe a device with everything on and granted, where a settings screen
     * answers OK; each test overrides only the condition it checks. Each call launches a new
     * activity and waits up to five seconds for a reply.
     */
    private fun call(
        method: String,
        arguments: Any? = null,
        wifiOn: Boolean = true,
        networks: String = "Lobby,Guest",
        locationOn: Boolean = true,
        locationGranted: Boolean = true,
        answer: Int = Activity.RESULT_OK,
    ): List<String> {
        FlutterHost.setDevice(wifiOn, networks, locationOn, locationGranted)
        return FlutterHost.call(FlutterHost.launch(), method, arguments, answer, 5000)
    }

    @Test
    fun isRootedAnswersRootBeersVerdict() {
        val rootBeer = RootBeer(RuntimeEnvironment.getApplication())
        // The expected verdict comes from a RootBeer on the same application, so the test holds
        // whatever Robolectric's environment looks like.
        assertEquals(listOf("success: ${rootBeer.isRooted || rootBeer.isRootedWithoutBusyBoxCheck}"), call("isRooted"))
    }

    @Test
    fun checkWifiStatusIsTrueWhenOnAndAnErrorWhenOff() {
        assertEquals(listOf("success: true"), call("checkWifiStatus"))
        // Replies read "error: code: message", so here the code is WifiStatusException.
        assertEquals(listOf("error: WifiStatusException: Wifi service disabled"), call("checkWifiStatus", wifiOn = false))
    }

    @Test
    fun settingsScreensAnswerWithTheirResult() {
        for (method in listOf("wifiSwitch", "bluetoothSwitch", "locationSwitch")) {
            // When the screen the activity opens for a result answers OK, each switch replies
            // success true.
            assertEquals(listOf("success: true"), call(method))
        }
        // When that screen is cancelled, each switch answers with its own error code and message.
        assertEquals(listOf("error: WifiException: Unable to turn on location service"),
            call("wifiSwitch", answer = Activity.RESULT_CANCELED))
        assertEquals(listOf("error: BluetoothException: Bluetooth service disabled"),
            call("bluetoothSwitch", answer = Activity.RESULT_CANCELED))
        assertEquals(listOf("error: LocationException: Unable to turn on location service"),
            call("locationSwitch", answer = Activity.RESULT_CANCELED))
    }

    @Test
    fun autoWifiConnectSuggestsTheNetworkInRange() {
        // The arguments map uses the keys ssid and pwd, and success leaves exactly one suggestion,
        // for that SSID, in the WifiManager.
        assertEquals(listOf("success: true"), call("autoWifiConnect", hashMapOf("ssid" to "Lobby", "pwd" to "secret12")))
        val wifiManager = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        assertEquals(listOf("Lobby"), wifiManager.networkSuggestions.map { it.ssid })
    }

    @Test
    fun autoWifiConnectReportsWhatStopsIt() {
        val lobby = hashMapOf("ssid" to "Lobby", "pwd" to "secret12")
        // Each case changes a single condition from the defaults; a denied location permission
        // gives the same message as location being off.
        assertEquals(listOf("error: AutoWifiException: ssid not in range"), call("autoWifiConnect", lobby, networks = "Guest"))
        assertEquals(listOf("error: AutoWifiException: Wifi Adapter not On"), call("autoWifiConnect", lobby, wifiOn = false))
        assertEquals(listOf("error: AutoWifiException: Location Service not On"),
            call("autoWifiConnect", lobby, locationOn = false))
        assertEquals(listOf("error: AutoWifiException: Location Service not On"),
            call("autoWifiConnect", lobby, locationGranted = false))
    }

    @Test
    fun aHandlerThatThrowsAnswersAnErrorAndTheChannelGoesOn() {
        // With null arguments the handler throws, and the channel turns that into an error with
        // the code "error". That code is why the reply starts "error: error: ", and the same
        // activity still answers the next call.
        FlutterHost.setDevice(true, "Lobby", true, true)
        val activity = FlutterHost.launch()
        val reply = FlutterHost.call(activity, "autoWifiConnect", null, Activity.RESULT_OK, 5000).single()
        assertTrue(reply, reply.startsWith("error: error: "))
        assertEquals(listOf("success: true"), FlutterHost.call(activity, "checkWifiStatus", null, Activity.RESULT_OK, 5000))
    }
}
