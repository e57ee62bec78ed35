/*
 * Bridges a Flutter method channel to native Android work: root detection, Bluetooth, location and
 * Wi-Fi switching through system screens, joining a scanned Wi-Fi network, and door-key setup,
 * endpoint and unlock calls. configureFlutterEngine creates the helpers and routes each channel
 * method to a handler that answers its Result. Long-running calls share one coroutine held in job,
 * so starting one displaces the previous call, which cancelJob answers with an error.
 * reportSuccess and reportError cancel job as they answer, so each call gets one answer. Timeouts
 * are caught inside each coroutine, other failures reach a per-call CoroutineExceptionHandler, and
 * onPause cancels whatever is still running.
 */
package com.calnevio.android.taihoe

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResult
import com.calnevio.android.taihoe.check.Checkable
import com.calnevio.android.taihoe.check.LocationChecker
import com.calnevio.android.taihoe.util.ActivityLauncher
import com.calnevio.android.taihoe.util.cancelIfActive
import com.calnevio.android.taihoe.vingcard.VingCardHelper
import com.calnevio.android.taihoe.wifi.WifiHelper
import com.scottyab.rootbeer.RootBeer
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class TaiHoeActivity : FlutterActivity() {
    /**
     * These three are set in configureFlutterEngine before the channel handler is registered, so
     * no handler can run before they are initialised.
     */
    private lateinit var locationHelper: Checkable
    private lateinit var wifiHelper: WifiHelper
    private lateinit var resultHandler: ActivityLauncher<Intent, ActivityResult>

    /**
     * The single coroutine for the current scan, connect or key call; the synchronous handlers and
     * the system-screen launches never touch it.
     */
    private var job: Job? = null
    // The Result and error code of the call job runs; each answer cancels job, so while job is
    // active its call is unanswered.
    private var jobCall: Pair<MethodChannel.Result, String>? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        // Debug logging, including scanned SSIDs, is planted once, only for non-prod flavors.
        if (BuildConfig.FLAVOR != "prod" && Timber.treeCount == 0) Timber.plant(Timber.DebugTree())

        locationHelper = LocationChecker.getInstance(this)
        wifiHelper = WifiHelper(this)
        resultHandler = ActivityLauncher.register(this)

        val channel =
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "hotel_template_native_channel")
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "locationSwitch" -> openLocationSettings(result)
                "isRooted" -> checkRootStatus(result)
                "bluetoothSwitch" -> toggleBluetooth(result)
                "wifiSwitch" -> toggleWifi(result)
                "checkWifiStatus" -> handleWifiStatus(result)
                "autoWifiConnect" -> startAutoWifi(result, call.arguments as HashMap<*, *>)
                "checkKeyStatus" -> updateEndpointId(result)
                "getEndpointID" -> getEndpointId(result)
                "setupVingcard" -> initializeMobileKeysApi(result)
                "doorUnlock" -> doorUnlock(result)
            }
        }
    }

    private fun doorUnlock(result: MethodChannel.Result) {
        vingCardUnlock(result)
    }

    private fun checkRootStatus(result: MethodChannel.Result) {
        try {
            val rootBeer = RootBeer(this)
            // Answers true if either RootBeer check reports root, so a device flagged by only one
            // of them still counts as rooted.
            result.success(rootBeer.isRooted || rootBeer.isRootedWithoutBusyBoxCheck)
        } catch (e: Exception) {
            result.error("RootCheckerException", "$e", "")
        }
    }

    /**
     * Answered at once from the adapter state, without cancelling any running job.
     */
    private fun handleWifiStatus(result: MethodChannel.Result) {
        if (wifiHelper.isWifiEnabled) {
            result.success(true)
        } else {
            result.error("WifiStatusException", "Wifi service disabled", "")
        }
    }

    private fun getEndpointId(result: MethodChannel.Result) {
        // Only one native operation runs at a time; starting this cancels whichever call still
        // holds job, and answers it with an error.
        cancelJob(result to "SetupEndPointError")
        val errorHandler = createErrorHandler(result, "SetupEndPointError")
        // The scope is not tied to the activity lifecycle, so only cancelJob (also run from
        // onPause) or the call's own answer stops this coroutine.
        job = CoroutineScope(Dispatchers.Main).launch(errorHandler) {
            try {
                // 25000 ms gives the endpoint lookup 25 seconds. The timeout is caught below
                // because TimeoutCancellationException is a CancellationException and would
                // otherwise end the coroutine silently, without reaching errorHandler.
                withTimeout(25000) {
                    VingCardHelper.getInstance(this@TaiHoeActivity).getEndPointId().collect {
                        // reportSuccess cancels job before answering, so only the first value the
                        // flow emits is sent back and the flow stops at its next suspension.
                        reportSuccess(result, it)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                reportError(result, "SetupEndPointError", e)
            }
        }
    }

    /**
     * Cancels job, answering its call with an error if it is still unanswered, and hands job over
     * to the next call.
     */
    private fun cancelJob(next: Pair<MethodChannel.Result, String>? = null) {
        // isActive must be read before cancelIfActive. Afterwards it is false, and the displaced
        // call would never be answered.
        if (job?.isActive == true) jobCall?.let { (result, code) -> result.error(code, "Cancelled", null) }
        job?.cancelIfActive()
        // The displaced call's Result is replaced only after it has been answered, so jobCall
        // always names the call that job now runs.
        jobCall = next
    }

    private fun reportError(result: MethodChannel.Result?, code: String, error: Throwable?) {
        error?.printStackTrace()
        job?.cancelIfActive()
        // The message is the throwable's toString, so Dart sees the exception class and message,
        // such as a TimeoutCancellationException's text.
        result?.error(code, "$error", null)
    }

    private fun <T> reportSuccess(result: MethodChannel.Result?, success: T) {
        job?.cancelIfActive()
        result?.success(success)
    }

    /**
     * The handler only receives throwables that escape the coroutine uncaught and are not
     * cancellations, so the cancel() calls in startAutoWifi never reach it.
     */
    private fun createErrorHandler(result: MethodChannel.Result, code: String): CoroutineExceptionHandler =
        CoroutineExceptionHandler { ctx, throwable ->
            reportError(result, code, throwable)
        }

    private fun initializeMobileKeysApi(result: MethodChannel.Result) {
        cancelJob(result to "SetupVingCardError")
        val errorHandler = createErrorHandler(result, "SetupVingCardError")
        job = CoroutineScope(Dispatchers.Main).launch(errorHandler) {
            try {
                // Initialisation gets 10 seconds, less than the 25 seconds given to the endpoint
                // calls.
                withTimeout(10000) {
                    VingCardHelper.getInstance(this@TaiHoeActivity).isInitialised().collect {
                        reportSuccess(result, it)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                reportError(result, "SetupVingCardError", e)
            }
        }
    }

    private fun startAutoWifi(result: MethodChannel.Result, args: HashMap<*, *>) {
        // Every exit path answers result itself and then cancels the coroutine; what throws is
        // answered through the error handler.
        cancelJob(result to "AutoWifiException")
        val errorHandler = createErrorHandler(result, "AutoWifiException")
        job = CoroutineScope(Dispatchers.Main).launch(errorHandler) {
            // The Wi-Fi check comes before the location check, so with both off the answer names
            // only the Wi-Fi adapter.
            if (!wifiHelper.isWifiEnabled) {
                result.error("AutoWifiException", "Wifi Adapter not On", null)
                // The coroutine is cancelled right after answering so that nothing later can send
                // a second reply on result.
                this.cancel()
            } else {
                if (!locationHelper.isReady()) {
                    result.error("AutoWifiException", "Location Service not On", null)
                    this.cancel()
                } else {
                    Timber.d("START")
                    // Each scan emission is handled as a whole list. The first list decides the
                    // answer: it either fails with "ssid not in range" or connects, and later
                    // scans are not waited for.
                    wifiHelper.scanWifi().collect { listOfResults ->
                        listOfResults.forEach { Timber.d("ssid: ${it.SSID}") }
                        // args must hold a String under "ssid" (and "pwd" below); the casts throw
                        // otherwise, answered through errorHandler. Only the first matching scan
                        // result is used.
                        val targetWifi = listOfResults.filter { rs -> rs.SSID == args["ssid"] as String }
                        when {
                            targetWifi.isEmpty() -> {
                                result.error("AutoWifiException", "ssid not in range", null)
                                this.cancel()
                            }
                            else -> {
                                // For example, with args {"ssid": "Lobby", "pwd": "abc"} and a
                                // scan of [Lobby, Guest], targetWifi is [Lobby] and connect gets
                                // that result with "abc". The first status connect emits answers
                                // the call.
                                wifiHelper.connect(targetWifi[0], args["pwd"] as String).collect { status ->
                                    Timber.d("bool: $status")
                                    result.success(status)
                                    this.cancel()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The Intent is launched through resultHandler, and the call is answered when the request
     * screen returns: RESULT_OK means the user allowed Bluetooth to be enabled.
     */
    private fun toggleBluetooth(result: MethodChannel.Result): Intent {
        return Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).also { enableBluetoothIntent ->
            resultHandler.launch(enableBluetoothIntent) { activityResult ->
                if (activityResult.resultCode == RESULT_OK) {
                    result.success(true)
                } else {
                    result.error("BluetoothException", "Bluetooth service disabled", null)
                }
            }
        }
    }

    /**
     * The settings screen never returns RESULT_OK, so success depends on the location state once
     * it is closed.
     */
    private fun openLocationSettings(result: MethodChannel.Result): Intent {
        return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).also { locationIntent ->
            resultHandler.launch(locationIntent) { activityResult ->
                if (locationHelper.isReady()) {
                    result.success(true)
                } else {
                    result.error("LocationException", "Unable to turn on location service", null)
                }
            }
        }
    }

    private fun toggleWifi(result: MethodChannel.Result) {
        // Settings.Panel exists only from API 29 (Q). Below it the adapter is switched directly
        // through wifiHelper, with no screen shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intentPanel = Intent(Settings.Panel.ACTION_WIFI)
            // The panel returns a cancelled result however it is left, so the adapter's state decides.
            resultHandler.launch(intentPanel) { activityResult ->
                if (wifiHelper.isWifiEnabled) {
                    result.success(true)
                } else {
                    result.error("WifiException", "Unable to turn on location service", null)
                }
            }
        } else {
            wifiHelper.enableWifi()
            // Give the adapter time to switch on before reporting its state
            Handler(Looper.getMainLooper()).postDelayed({
                // After 1.5 seconds this answers with whatever state the adapter reports, so the
                // call can succeed with false rather than fail.
                result.success(wifiHelper.isWifiEnabled)
            }, 1500)
        }
    }

    private fun updateEndpointId(result: MethodChannel.Result) {
        cancelJob(result to "UpdateEndpointError")
        val errorHandler = createErrorHandler(result, "UpdateEndpointError")
        job = CoroutineScope(Dispatchers.Main).launch(errorHandler) {
            try {
                withTimeout(25000) {
                    VingCardHelper.getInstance(this@TaiHoeActivity).updateEndpointId().collect {
                        reportSuccess(result, it)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                reportError(result, "UpdateEndpointError", e)
            }
        }
    }

    private fun vingCardUnlock(result: MethodChannel.Result) {
        // The helper is fetched before the coroutine starts so that the catch block below can stop
        // scanning on the same instance.
        val vingCard = VingCardHelper.getInstance(this)
        cancelJob(result to "AttemptUnlockError")
        val errorHandler = createErrorHandler(result, "AttemptUnlockError")
        job = CoroutineScope(Dispatchers.Main).launch(errorHandler) {
            try {
                // An unlock attempt gets 10 seconds. On timeout the catch below answers the call,
                // but the catch operator's stopScanning does not run, because a timeout is not an
                // upstream error.
                withTimeout(10000) {
                    // On an upstream error, scanning is stopped and the error is rethrown to
                    // errorHandler.
                    vingCard.attemptUnlock().catch {
                        vingCard.stopScanning()
                        throw it
                    }.collect {
                        // An exception thrown here is outside the catch operator, which only
                        // covers upstream errors, so it reaches errorHandler without stopScanning
                        // being called.
                        reportSuccess(result, it)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                reportError(result, "AttemptUnlockError", e)
            }
        }
    }

    override fun onPause() {
        // With no argument, cancelJob leaves jobCall null, so a call started after resuming begins
        // with no pending Result.
        super.onPause()
        // Leaving the foreground stops whatever scan, connect or key operation is in progress,
        // and answers its call with an error.
        cancelJob()
    }
}
