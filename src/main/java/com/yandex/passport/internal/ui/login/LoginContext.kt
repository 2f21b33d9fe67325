/*
 * Holds the LoginActivity and exposes it under three types, together with LoginProperties parsed
 * from the launch extras; properties is null when no extras Bundle was given.
 */
package com.yandex.passport.internal.ui.login

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.yandex.passport.internal.properties.LoginProperties

class LoginContext(
    private val loginActivity: LoginActivity,
    extras: Bundle?
) {
    val properties: LoginProperties? = extras?.let(LoginProperties.Companion::fromBundle)

    fun getHostActivity(): Activity = loginActivity

    fun getActivity(): ComponentActivity = loginActivity

    fun getLoginActivity(): LoginActivity = loginActivity
}
