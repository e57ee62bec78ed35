package com.calnevio.android.taihoe.invitation

import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client of the invitation server. The system property [BASE_URL_PROPERTY], where set, points it at
 * another server than the given one (a server on this machine for runs and tests).
 */
class InvitationApiClient(baseUrl: String) {
    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val jsonBody: RequestBody = """{"description":"Sample Hotel App"}""".toRequestBody("application/json".toMediaType())
    val authorization: String = Credentials.basic("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        const val BASE_URL_PROPERTY = "taihoe.invitation.baseUrl"
    }
}
