package com.calnevio.android.taihoe

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import app.ble.gatt.DataStorage
import app.ble.gatt.MobileKeysImpl
import com.assaabloy.mobilekeys.api.ApiConfiguration
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.calnevio.android.taihoe.invitation.InvitationApiClient
import com.calnevio.android.taihoe.prefs.PrefKey
import com.calnevio.android.taihoe.prefs.SharedStringPreference
import com.calnevio.android.taihoe.check.LocationChecker
import com.calnevio.android.taihoe.util.SafeLazy
import com.calnevio.android.taihoe.vingcard.VingCardHelper
import com.scottyab.rootbeer.RootBeer
import io.flutter.host.AndroidKeyStoreProvider
import io.flutter.host.FlutterHost
import io.flutter.host.InvitationServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The channel jobs, called as the Flutter host calls them. */
@RunWith(RobolectricTestRunner::class)
class TaiHoeActivityTest {
    @Before
    fun forgetSingletons() {
        // The checker keeps the first activity's services; each test runs in a new application.
        SafeLazy::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(LocationChecker.Factory, null)
        SafeLazy::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(VingCardHelper.Companion, null)
        MobileKeysApi::class.java.getDeclaredField("mobileKeys").apply { isAccessible = true }.set(MobileKeysApi.getInstance(), null)
        AndroidKeyStoreProvider.install()
    }

    private fun call(
        method: String,
        arguments: Any? = null,
        wifiOn: Boolean = true,
        networks: String = "Lobby,Guest",
        locationOn: Boolean = true,
        locationGranted: Boolean = true,
        answer: Int = Activity.RESULT_OK,
        wait: Long = 5000,
    ): List<String> {
        FlutterHost.setDevice(wifiOn, networks, locationOn, locationGranted)
        return FlutterHost.call(FlutterHost.launch(), method, arguments, answer, wait)
    }

    @Test
    fun isRootedAnswersRootBeersVerdict() {
        val rootBeer = RootBeer(RuntimeEnvironment.getApplication())
        assertEquals(listOf("success: ${rootBeer.isRooted || rootBeer.isRootedWithoutBusyBoxCheck}"), call("isRooted"))
    }

    @Test
    fun checkWifiStatusIsTrueWhenOnAndAnErrorWhenOff() {
        assertEquals(listOf("success: true"), call("checkWifiStatus"))
        assertEquals(listOf("error: WifiStatusException: Wifi service disabled"), call("checkWifiStatus", wifiOn = false))
    }

    @Test
    fun settingsScreensAnswerWithTheirResult() {
        for (method in listOf("wifiSwitch", "bluetoothSwitch", "locationSwitch")) {
            assertEquals(listOf("success: true"), call(method))
        }
        assertEquals(listOf("error: WifiException: Unable to turn on location service"),
            call("wifiSwitch", answer = Activity.RESULT_CANCELED))
        assertEquals(listOf("error: BluetoothException: Bluetooth service disabled"),
            call("bluetoothSwitch", answer = Activity.RESULT_CANCELED))
        assertEquals(listOf("error: LocationException: Unable to turn on location service"),
            call("locationSwitch", answer = Activity.RESULT_CANCELED))
    }

    @Test
    fun autoWifiConnectSuggestsTheNetworkInRange() {
        assertEquals(listOf("success: true"), call("autoWifiConnect", hashMapOf("ssid" to "Lobby", "pwd" to "secret12")))
        val wifiManager = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        assertEquals(listOf("Lobby"), wifiManager.networkSuggestions.map { it.ssid })
    }

    @Test
    fun autoWifiConnectReportsWhatStopsIt() {
        val lobby = hashMapOf("ssid" to "Lobby", "pwd" to "secret12")
        assertEquals(listOf("error: AutoWifiException: ssid not in range"), call("autoWifiConnect", lobby, networks = "Guest"))
        assertEquals(listOf("error: AutoWifiException: Wifi Adapter not On"), call("autoWifiConnect", lobby, wifiOn = false))
        assertEquals(listOf("error: AutoWifiException: Location Service not On"),
            call("autoWifiConnect", lobby, locationOn = false))
        assertEquals(listOf("error: AutoWifiException: Location Service not On"),
            call("autoWifiConnect", lobby, locationGranted = false))
    }

    @Test
    fun aHandlerThatThrowsAnswersAnErrorAndTheChannelGoesOn() {
        FlutterHost.setDevice(true, "Lobby", true, true)
        val activity = FlutterHost.launch()
        val reply = FlutterHost.call(activity, "autoWifiConnect", null, Activity.RESULT_OK, 5000).single()
        assertTrue(reply, reply.startsWith("error: error: "))
        assertEquals(listOf("success: true"), FlutterHost.call(activity, "checkWifiStatus", null, Activity.RESULT_OK, 5000))
    }

    @Test
    fun setupVingcardInitialisesTheSdkOnce() {
        assertEquals(listOf("success: true"), call("setupVingcard"))
        val mobileKeys = MobileKeysApi.getInstance().mobileKeys
        assertTrue(mobileKeys is MobileKeysImpl)
        assertEquals(listOf("success: true"), call("setupVingcard"))
        assertSame(mobileKeys, MobileKeysApi.getInstance().mobileKeys)
    }

    private fun completeEndpointSetup() =
        DataStorage(RuntimeEnvironment.getApplication(), ApiConfiguration.Builder().build()).completeSetup("token-1")

    @Test
    fun getEndpointIdAnswersTheStoredIdOnceSetupIsComplete() {
        call("setupVingcard")
        completeEndpointSetup()
        SharedStringPreference(RuntimeEnvironment.getApplication(), PrefKey.ENDPOINT_ID).set("endpoint-7")
        assertEquals(listOf("success: endpoint-7"), call("getEndpointID"))
    }

    private fun withInvitationServer(client: String, test: () -> Unit) {
        val server = InvitationServer(0, client)
        System.setProperty(InvitationApiClient.BASE_URL_PROPERTY, server.baseUrl())
        try {
            test()
        } finally {
            System.clearProperty(InvitationApiClient.BASE_URL_PROPERTY)
            server.stop()
        }
    }

    @Test
    fun getEndpointIdSetsUpTheEndpointWithTheInvitationToken() = withInvitationServer("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET") {
        call("setupVingcard")
        // The endpoint client stops at its hidden charset name; the failure reaches the app through the callback.
        val reply = call("getEndpointID", wait = 30000).single()
        assertTrue(reply, reply.startsWith("error: SetupEndPointError: com.assaabloy.mobilekeys.api.MobileKeysException"))
        assertFalse(MobileKeysApi.getInstance().mobileKeys.isEndpointSetupComplete)
    }

    @Test
    fun getEndpointIdReportsARefusedInvitation() = withInvitationServer("another:client") {
        call("setupVingcard")
        assertEquals(listOf("error: SetupEndPointError: java.lang.Exception: 401 : it"), call("getEndpointID", wait = 30000))
    }

    @Test
    fun checkKeyStatusAnswersTheUpdateOnlyOnceSetupIsComplete() {
        call("setupVingcard")
        val reply = call("checkKeyStatus", wait = 30000).single()
        assertTrue(reply, reply.startsWith("error: UpdateEndpointError: kotlinx.coroutines.TimeoutCancellationException"))
        completeEndpointSetup()
        // The update runs the session's components, then stops at the endpoint client's hidden charset name.
        assertEquals(listOf("success: false"), call("checkKeyStatus", wait = 30000))
    }

    @Test
    fun doorUnlockWithNoKeysStopsScanningAndAnswersNothing() {
        call("setupVingcard")
        // The empty key list fails the flow before scanning starts; the app's catch stops scanning, no reply comes.
        assertEquals(emptyList<String>(), call("doorUnlock", wait = 11000))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        assertFalse(MobileKeysApi.getInstance().readerConnectionController.isScanning)
    }
}
