/*
 * Checks how APIConnectionException.create builds its message from an IOException and an optional
 * host. A given host appears in parentheses after "Stripe", while a null or blank host leaves it
 * out, and the cause is kept as is.
 */
package com.stripe.android.exception

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class APIConnectionExceptionTest {
    @Test
    fun messageNamesTheHostOnlyWhenThereIsOne() {
        val cause = IOException("timeout")
        val withHost = APIConnectionException.create(cause, "api.example.com")
        assertTrue(withHost.message!!.startsWith("IOException during API request to Stripe (api.example.com): timeout. "))
        assertSame(cause, withHost.cause)
        for (host in listOf(null, " ")) {
            assertTrue(APIConnectionException.create(cause, host).message!!.startsWith("IOException during API request to Stripe: timeout. "))
        }
        // The text after the cause's message is the same with and without a host, so the host
        // changes only the prefix.
        assertEquals(withHost.message!!.substringAfter("timeout. "), APIConnectionException.create(cause).message!!.substringAfter("timeout. "))
    }
}
