/*
 * Reads hex-coded fields from a lock byte array: each reader takes a slice from readField, parses
 * it as base-16 and maps it to an enum or flag, falling back when the slice is empty.
 */
package com.calnevio.android.taihoe.vingcard.lock

internal fun readBrand(bytes: ByteArray) = bytes.readField(9, 2).run {
    if (isNotEmpty()) Brand.fromCode(this.toInt(16)) else Brand.NotApplicable
}

internal fun readFunding(bytes: ByteArray) = bytes.readField(2, 1).run {
    if (isNotEmpty()) Funding.fromCode(this.toInt(16)) else Funding.NotApplicable
}

internal fun hasFlag(bytes: ByteArray) = bytes.readField(1, 1).run {
    isNotEmpty() && toInt(16) > 0
}

private fun ByteArray.toHexString(): String {
    var ret = ""
    for (i in 0..size - 1) {
        ret += "%02x".format(this[i])
    }
    return ret
}

// The first byte holds the lock mode; fields are only read in standard mode.
private fun ByteArray.readField(start: Int, count: Int) = this.toHexString().run {
    // Start 9 with count 2 needs 22 hex characters, so arrays shorter than 11 bytes yield an empty
    // field.
    if (length < start * 2 + count * 2) "" else {
        (if (substring(0, 2).isNotEmpty()) LockMode.fromCode(substring(0, 2).toInt(16)) else LockMode.Unknown).run {
            if (this == LockMode.Standard) {
                substring(start * 2, (start + count) * 2)
            } else ""
        }
    }
}
