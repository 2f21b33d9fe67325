package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

/** An authorization code the backend gave, and how many seconds it lives. */
@Parcelize
data class CodeResult(val environment: Environment, val value: String, val expiresIn: Int) : Parcelable
