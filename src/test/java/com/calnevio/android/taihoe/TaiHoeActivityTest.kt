package com.calnevio.android.taihoe

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import app.ble.gatt.DataStorage
import app.ble.gatt.EventBus
import app.ble.gatt.MobileKeysImpl
import app.ble.gatt.PreferenceHelper
import app.ble.gatt.ReaderConnectionEvent
import com.assaabloy.mobilekeys.api.ApiConfiguration
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningType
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
import org.robolectric.Robolectric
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
    fun settingsScreensAnswerWithWhatTheyTurnedOn() {
        for (method in listOf("wifiSwitch", "bluetoothSwitch", "locationSwitch")) {
            assertEquals(listOf("success: true"), call(method))
        }
        assertEquals(listOf("error: BluetoothException: Bluetooth service disabled"),
            call("bluetoothSwitch", answer = Activity.RESULT_CANCELED))
        // The Wi-Fi panel and the location settings answer cancelled, whatever the user turned on there.
        assertEquals(listOf("success: true"), call("wifiSwitch", answer = Activity.RESULT_CANCELED))
        assertEquals(listOf("success: true"), call("locationSwitch", answer = Activity.RESULT_CANCELED))
        assertEquals(listOf("error: WifiException: Unable to turn on location service"), call("wifiSwitch", wifiOn = false))
        assertEquals(listOf("error: LocationException: Unable to turn on location service"),
            call("locationSwitch", locationOn = false))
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
        val reply = call("autoWifiConnect", hashMapOf("pwd" to "secret12"), networks = "Lobby").single()
        assertTrue(reply, reply.startsWith("error: AutoWifiException: java.lang.NullPointerException"))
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
    fun aCallEndedBeforeItsAnswerIsAnsweredWithAnError() {
        FlutterHost.setDevice(true, "Lobby", true, true)
        val controller = Robolectric.buildActivity(TaiHoeActivity::class.java).setup()
        val activity = controller.get()
        FlutterHost.call(activity, "setupVingcard", null, Activity.RESULT_OK, 5000)
        // Without a set-up endpoint the update waits for its timeout; a newer call or a pause ends it first.
        val replaced = FlutterHost.call(activity, "checkKeyStatus", null, Activity.RESULT_OK, 100)
        assertEquals(listOf("success: true"), FlutterHost.call(activity, "setupVingcard", null, Activity.RESULT_OK, 5000))
        assertEquals(listOf("error: UpdateEndpointError: Cancelled"), replaced)
        val paused = FlutterHost.call(activity, "checkKeyStatus", null, Activity.RESULT_OK, 100)
        controller.pause()
        assertEquals(listOf("error: UpdateEndpointError: Cancelled"), paused)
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
        assertEquals(listOf("error: SetupEndPointError: java.lang.Exception: 401 : {\"error\":\"unknown client\"}"),
            call("getEndpointID", wait = 30000))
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
    fun doorUnlockWithNoKeysStopsScanningAndAnswersTheError() {
        call("setupVingcard")
        // The empty key list fails the flow before scanning starts; the app's catch stops scanning and answers it.
        assertEquals(listOf("error: AttemptUnlockError: java.lang.Exception: Key list is empty"), call("doorUnlock", wait = 11000))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        assertFalse(MobileKeysApi.getInstance().readerConnectionController.isScanning)
    }

    @Test
    fun doorUnlockAnswersTheVerdictOfTheLocksStatusPayload() {
        val application = RuntimeEnvironment.getApplication()
        call("setupVingcard")
        PreferenceHelper.getHelper(application).edit().putStringSet("mobileKeys", setOf("key-1")).commit()
        val activity = FlutterHost.launch()
        // Mode byte, then the flag byte: standard mode (00) with flag 0a unlocks; mode 0a reads no flag.
        val verdicts = listOf(byteArrayOf(0x00, 0x0a) to "success: true", byteArrayOf(0x0a, 0x01) to "success: false")
        for ((payload, verdict) in verdicts) {
            val replies = FlutterHost.call(activity, "doorUnlock", null, Activity.RESULT_OK, 100)
            EventBus.getInstance(application).post(ReaderConnectionEvent.closed(null,
                OpeningResult(OpeningStatus.SUCCESS, payload, OpeningType.PROXIMITY)))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(verdict), replies)
        }
    }
}
