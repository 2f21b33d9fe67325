package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

/** A track (a sign-in process the backend keeps) of the environment. */
@Parcelize
data class TrackId(val environment: Environment, val value: String) : Parcelable
