package com.stripe.android.exception

/**
 * Base of the exceptions raised for failed calls to the payment API.
 */
abstract class StripeException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
