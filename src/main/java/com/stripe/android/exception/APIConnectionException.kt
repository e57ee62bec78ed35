/*
 * Marks a failure to connect during an API request. create builds the user-facing message from the
 * IOException's message and an optional host, and keeps the IOException as the cause.
 */
package com.stripe.android.exception

import java.io.IOException

/**
 * APIConnectionException is thrown in the case that we were unable to connect
 * to Stripe's servers.
 */
class APIConnectionException internal constructor(
    message: String? = null,
    cause: Throwable? = null
) : StripeException(
    cause = cause,
    message = message
) {
    companion object {
        internal fun create(
            cause: IOException,
            host: String? = null
        ): APIConnectionException {
            // A null or blank host leaves just "Stripe". A host "h" gives "Stripe (h)".
            val endpoint = listOfNotNull(
                "Stripe",
                if (host.isNullOrBlank()) null else "($host)"
            ).joinToString(" ")

            return APIConnectionException(
                "IOException during API request to $endpoint: ${cause.message}. " +
                    "Please check your internet connection and try again. " +
                    "If this problem persists, you should check Stripe's " +
                    "service status at https://twitter.com/stripestatus, " +
                    "or let us know at support@stripe.com.",
                cause
            )
        }
    }
}
