package com.calnevio.android.taihoe.invitation

import com.calnevio.android.taihoe.vingcard.model.EndpointData
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The invitation server: asked for a new endpoint, it answers with the endpoint's id and its invitation token.
 */
interface InvitationApi {
    @POST("invitation")
    suspend fun invite(@Body body: RequestBody, @Header("Authorization") authorization: String): Response<EndpointData>
}
