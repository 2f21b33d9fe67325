package util

/** Casts without a check: the caller knows the type. */
@Suppress("UNCHECKED_CAST")
fun <T> unsafeCast(value: Any?): T = value as T
