/*
 * Holds the login screen's state. The defaults give a non-cancellable loading screen, an Idle
 * result, no properties or parameters and an UNKNOWN challenge.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.internal.properties.LoginProperties

internal data class LoginState(
    val uiState: LoginScreen = LoginScreen.Loading(canCancel = false),
    val result: LoginResult = LoginResult.Idle,
    val loginProperties: LoginProperties? = null,
    val loginParameters: LoginParameters? = null,
    val challengeState: ChallengeStatus = ChallengeStatus.UNKNOWN
)
