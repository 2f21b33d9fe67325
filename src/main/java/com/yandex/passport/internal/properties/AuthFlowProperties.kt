package com.yandex.passport.internal.properties

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The settings of the web sign-in for one run (written from its callers): a forced web sign-in is
 * kept even where a step of the run would fall back to the native screens.
 */
@Parcelize
data class AuthFlowProperties(
    val isForced: Boolean = false,
) : Parcelable
