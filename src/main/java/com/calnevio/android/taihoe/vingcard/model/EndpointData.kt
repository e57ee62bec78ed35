package com.calnevio.android.taihoe.vingcard.model

/**
 * The invitation server's answer: the endpoint's id and the invitation token that sets it up.
 */
data class EndpointData(
    val endpointId: String,
    val token: String,
)
