package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A device code for signing in on another device: the code, the code the user types, where, how long. */
@Parcelize
data class DeviceCode(
    val deviceCode: String,
    val userCode: String,
    val verificationUrl: String?,
    val expiresIn: Int,
    val interval: Int,
) : Parcelable
