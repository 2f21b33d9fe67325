package com.yandex.passport.common.util

/** An empty string counts as none. */
fun emptyToNull(value: String?): String? = if (value.isNullOrEmpty()) null else value

fun nullToEmpty(value: String?): String = value ?: ""
