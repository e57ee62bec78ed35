package com.calnevio.android.taihoe.vingcard.lock

/** The lock's mode, the first byte of its status payload; fields are read only in [Standard]. */
enum class LockMode(val code: Int) {
    Standard(0),
    Unknown(-1);

    companion object {
        fun fromCode(code: Int) = byCode(code, LockMode::code, Unknown)
    }
}

/** The brand field of a lock's status payload. */
enum class Brand(val code: Int) {
    NotApplicable(0),
    Unknown(-1);

    companion object {
        fun fromCode(code: Int) = byCode(code, Brand::code, Unknown)
    }
}

/** The funding field of a lock's status payload. */
enum class Funding(val code: Int) {
    NotApplicable(0),
    Unknown(-1);

    companion object {
        fun fromCode(code: Int) = byCode(code, Funding::code, Unknown)
    }
}

private inline fun <reified E : Enum<E>> byCode(code: Int, codeOf: (E) -> Int, fallback: E): E =
    enumValues<E>().firstOrNull { codeOf(it) == code } ?: fallback
