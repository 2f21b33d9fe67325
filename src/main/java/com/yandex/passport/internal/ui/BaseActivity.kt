package com.yandex.passport.internal.ui

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.internal.AnimationTheme
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.properties.LoginProperties

/**
 * Base of the sign-in SDK's activities: it takes the process component's event reporter before the activity
 * is created, so subclasses report from their own onCreate on.
 */
open class BaseActivity : AppCompatActivity() {

    protected lateinit var eventReporter: AuthAnalyticsReporter2

    override fun onCreate(savedInstanceState: Bundle?) {
        eventReporter = PassportDi.getPassportProcessGlobalComponent().eventReporter
        super.onCreate(savedInstanceState)
    }

    /** The caller's animations for the run (the animation theme of the start intent's LoginProperties), if any. */
    private val animationTheme: AnimationTheme?
        get() = intent?.extras
            ?.takeIf { LoginProperties.isContainedIn(it) }
            ?.let { LoginProperties.fromBundle(it).animationTheme }

    /** The screen this one starts next opens with the caller's opening animation. */
    fun prepareToStartActivity() {
        val theme = animationTheme ?: return
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, theme.openEnterAnimation, theme.openExitAnimation)
        }
    }

    /** Ends the whole run: this screen finishes with the caller's closing animation. */
    fun finishCompletely() {
        finish()
        animationTheme?.let { overridePendingTransition(it.closeForwardEnterAnimation, it.closeForwardExitAnimation) }
    }
}
