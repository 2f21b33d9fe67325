package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AmFlags
import kotlinx.parcelize.Parcelize

/**
 * The settings of the web sign-in for one run (written from its callers): a forced web sign-in is
 * kept even where a step of the run would fall back to the native screens.
 */
@Parcelize
data class AuthFlowProperties(
    override val isForced: Boolean = false,
) : Parcelable, AmFlags

fun AmFlags.toAuthFlowProperties(): AuthFlowProperties = this as? AuthFlowProperties ?: AuthFlowProperties(isForced)
