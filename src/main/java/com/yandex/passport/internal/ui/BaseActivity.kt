package com.yandex.passport.internal.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.di.PassportDi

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
}
