/*
 * Wraps the Mobile Keys SDK so callers can initialise it, obtain or refresh a device endpoint, and
 * unlock doors through cold Kotlin Flows. isInitialised initialises the shared SDK instance with
 * the scan and API configurations. getEndPointId reuses a stored endpoint id, or fetches an
 * invitation over HTTP, passes its token to the SDK's endpoint setup and persists the resulting
 * id. attemptUnlock registers a reader listener on the shared readerConnectionCallback, starts
 * foreground scanning, and emits one Boolean per reader outcome. stopScanning undoes both the
 * listener registration and the scanning.
 */
package com.calnevio.android.taihoe.vingcard

import android.content.Context
import com.assaabloy.mobilekeys.api.ApiConfiguration
import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.ScanMode
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger
import com.calnevio.android.taihoe.prefs.PrefKey
import com.calnevio.android.taihoe.prefs.SharedStringPreference
import com.calnevio.android.taihoe.util.SafeLazy
import com.calnevio.android.taihoe.invitation.InvitationApi
import com.calnevio.android.taihoe.invitation.InvitationApiClient
import com.calnevio.android.taihoe.vingcard.lock.hasFlag
import com.calnevio.android.taihoe.vingcard.lock.readBrand
import com.calnevio.android.taihoe.vingcard.lock.readFunding
import com.calnevio.android.taihoe.vingcard.model.EndpointData
import com.calnevio.android.taihoe.notification.NotificationHelper
import com.calnevio.android.taihoe.settings.SettingsRepository
import com.calnevio.android.taihoe.settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Each instance holds the SDK singleton, an HTTP client for invitations, and one reader callback
 * that attemptUnlock and stopScanning share.
 */
class VingCardHelper(
    private val context: Context,
) {
    private val apiClient = InvitationApiClient("https://hospitality.credential-services.api.assaabloy.com/")
    /**
     * Only the tap trigger is configured, and connecting to a reader ends scanning, so each tap
     * leads to at most one connection per scan.
     */
    private val scanConfiguration = ScanConfiguration.Builder(
        arrayOf<OpeningTrigger>(
            TapOpeningTrigger(context)
        ),
        9
    ).apply {
        setRssiSensitivity(RssiSensitivity.HIGH)
        setScanMode(ScanMode.OPTIMIZE_PERFORMANCE)
        setConnectingToReaderStopsScanning(true)
    }.build()
    private val apiConfiguration = ApiConfiguration.Builder().apply {
        setApplicationId("YOUR_APPLICATION_ID")
        setApplicationDescription("Sample Hotel App")
    }.build()
    private val mobileKeysApi = MobileKeysApi.getInstance()
    private val readerConnectionCallback = ReaderConnectionCallback(context)

    /**
     * Instances are obtained through the SafeLazy companion, which is given the Context-taking
     * constructor.
     */
    companion object : SafeLazy<VingCardHelper, Context>(::VingCardHelper)

    /**
     * Stopping first unregisters any listener and scan left by an earlier collection before a new
     * one is registered. The flow never completes by itself: it emits true or false for every
     * closed or failed connection until the collector cancels.
     */
    suspend fun attemptUnlock(): Flow<Boolean> = callbackFlow {
            stopScanning()

            val mobileKeys = mobileKeysApi.mobileKeys
            val ids = mobileKeys.listMobileKeys()
            // With no keys the flow fails with this exception before any listener is registered or
            // scanning starts.
            if (ids.isEmpty()) {
                throw Exception("Key list is empty")
            }

            val listener = object : ReaderConnectionListener {
                override fun onReaderConnectionClosed(reader: Reader?, result: OpeningResult?) {
                    // A null result emits nothing. The isClosedForSend check skips offering once
                    // the collector has gone.
                    if (result != null && !isClosedForSend) {
                        val success =
                            if (result.openingStatus == OpeningStatus.SUCCESS) {
                                // A SUCCESS status with an empty payload counts as unlocked. For a
                                // non-empty payload, hasFlag decides: for example, SUCCESS with a
                                // payload where hasFlag is false emits false and logs the funding
                                // name instead of the brand.
                                if (result.statusPayload.isEmpty()) {
                                    Timber.d("Reader Connection Unlock with undetermined status")
                                    true
                                } else {
                                    val hasFlag = hasFlag(result.statusPayload)
                                    Timber.d("Reader Connection Unlock ${if (hasFlag) "Success" else "Failed"}: ${if (hasFlag) readBrand(
                                        result.statusPayload
                                    ).name
                                    else readFunding(result.statusPayload).name}")
                                    hasFlag
                                }
                            } else {
                                false
                            }
                        offer(success)
                    }
                }

                override fun onReaderConnectionFailed(
                    reader: Reader?,
                    type: OpeningType?,
                    status: OpeningStatus?,
                ) {
                    Timber.d("onReaderConnectionFailed")
                    if (!isClosedForSend) {
                        // A failed connection emits false but leaves the flow open, so a later tap
                        // can still emit true.
                        offer(false)
                    }
                }

                override fun onReaderConnectionOpened(reader: Reader?, type: OpeningType?) {
                    Timber.d("Reader Connection Open Success")
                }

            }

            // The listener is registered before scanning begins, so it receives the outcome of the
            // first connection.
            readerConnectionCallback.registerReceiver(listener)
            startScanning()

            // Cancelling the collector runs stopScanning, which also unregisters this listener.
            awaitClose { stopScanning() }
    }

    /**
     * A new repository is built on every call; the endpoint id lives in shared preferences under
     * PrefKey.ENDPOINT_ID.
     */
    private fun createStorage(): SettingsStore = SettingsRepository(
        logger = SharedStringPreference(context = context, PrefKey.LOGGER),
        endPointId = SharedStringPreference(context = context, PrefKey.ENDPOINT_ID)
    )

    /**
     * The invite call runs on the IO dispatcher. A non-2xx response fails the flow with the HTTP
     * code and error body text, and a null body fails it with its own message.
     */
    private suspend fun createEndpoint(): Flow<String> = channelFlow {
        withContext(Dispatchers.IO) {
            val service = apiClient.create(InvitationApi::class.java)
            val response = service.invite(apiClient.jsonBody, apiClient.authorization)
            // The successful response is handled on the main thread, where endpointSetup is
            // started; a channelFlow may send from there.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    val endpoint =
                        response.body() ?: throw Exception("EndPoint is null")

                    // An empty endpointId sends nothing, so the flow ends without a value and
                    // getEndPointId emits nothing.
                    if (endpoint.endpointId.isNotEmpty()) {
                        saveEndPoint(endpoint).collect { endPointId -> send(endPointId) }
                    }
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        throw Exception("${response.code()} : ${errorBody.string()}")
                    } else throw Exception("Unknown Exception: ${response.code()}")
                }
            }
        }
    }

    /**
     * The token from the invitation drives the SDK's endpoint setup. The flow stays open after
     * emitting, until the collector cancels.
     */
    private suspend fun saveEndPoint(endPoint: EndpointData): Flow<String> = callbackFlow {
        val callback = object : MobileKeysCallback {
            override fun handleMobileKeysTransactionCompleted() {
                // The id is stored before it is emitted, so anything that reads storage after
                // receiving it finds the same value.
                createStorage().setEndpoint(endPoint.endpointId)
                if (!isClosedForSend) {
                    offer(endPoint.endpointId)
                }
            }

            override fun handleMobileKeysTransactionFailed(e: MobileKeysException?) {
                // With a null exception the flow is neither closed nor given a value.
                e?.let {
                    it.printStackTrace()
                    if (!isClosedForSend) {
                        close(it)
                    }
                }
            }
        }

        mobileKeysApi.mobileKeys.endpointSetup(
            callback, endPoint.token, EndpointSetupConfiguration.Builder().build()
        )
        awaitClose { }
    }

    private fun startScanning() {
        Timber.d("startScanning")
        // Foreground scanning needs a notification, which is built fresh on each start.
        val notification = NotificationHelper.instance.createNotification(context = context)
        mobileKeysApi.readerConnectionController.startForegroundScanning(notification)
    }

    /**
     * Public so callers can end scanning outside attemptUnlock. It is also called at the start of
     * each attemptUnlock collection.
     */
    fun stopScanning() {
        Timber.d("stopScanning")
        readerConnectionCallback.unregisterReceiver()
        mobileKeysApi.readerConnectionController.stopScanning()
    }

    suspend fun getEndPointId(): Flow<String> = flow {
        val endpointIdFromStorage = this@VingCardHelper.createStorage().getEndpoint()

        // Both conditions are required. For example, if setup is complete but the stored id is
        // empty, a new invitation is requested.
        if (mobileKeysApi.mobileKeys.isEndpointSetupComplete && endpointIdFromStorage.isNotEmpty()) {
            Timber.d("MobileKeys EndPointSetup complete. Using endpointId from Shared Preference: $endpointIdFromStorage")
            emit(endpointIdFromStorage)
            return@flow
        }


        createEndpoint().collect { endPointStr -> emit(endPointStr); }
    }


    /**
     * Initialisation runs only when the SDK reports it is not yet initialised. The emitted value
     * is read after that attempt.
     */
    suspend fun isInitialised(): Flow<Boolean> = flow {
        if (!mobileKeysApi.isInitialized) {
            Timber.d("MobileKeys start initialization")
            mobileKeysApi.initialize(context, apiConfiguration, scanConfiguration)
            Timber.d("MobileKeys Initialized")
        }
        emit(mobileKeysApi.isInitialized)
    }

    /**
     * Emits true or false per SDK update callback. If endpoint setup is incomplete, no update is
     * requested and the flow emits nothing until cancelled.
     */
    suspend fun updateEndpointId(): Flow<Boolean> = callbackFlow {
        val callback = object : MobileKeysCallback {
            override fun handleMobileKeysTransactionCompleted() {
                Timber.d("Update endpointId to server")
                if (!isClosedForSend) {
                    offer(true)
                }
            }

            override fun handleMobileKeysTransactionFailed(e: MobileKeysException?) {
                e?.printStackTrace()
                if (!isClosedForSend) {
                    offer(false)
                }
            }

        }
        if (mobileKeysApi.mobileKeys.isEndpointSetupComplete) {
            mobileKeysApi.mobileKeys.endpointUpdate(callback)
        }
        awaitClose {}
    }
}
