package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AmFlags
import kotlinx.parcelize.Parcelize

/**
 * The settings of the web sign-in for one run (written from its callers): a forced web sign-in is
 * kept even where a step of the run would fall back to the native screens (the three ignore* checks
 * of WebAmAvailabilityChecker follow it unless set one by one); whether the page offers the social
 * sign-in, hands the user back to the host app, or opens its phone-only screen (SlothInitialUrlProvider).
 */
@Parcelize
data class AuthFlowProperties(
    override val isForced: Boolean = false,
    val isSocialEnabled: Boolean = true,
    val isNoReturnToHost: Boolean = false,
    val isPhonish: Boolean = false,
    val ignoreExperimentSettings: Boolean = isForced,
    val ignoreWebViewCrashes: Boolean = isForced,
    val ignoreUnsupportedLanguage: Boolean = isForced,
) : Parcelable, AmFlags

fun AmFlags.toAuthFlowProperties(): AuthFlowProperties = this as? AuthFlowProperties ?: AuthFlowProperties(isForced)
