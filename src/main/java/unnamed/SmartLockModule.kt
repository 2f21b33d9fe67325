package unnamed

import android.content.Context
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.sloth.smartlock.GoogleApiClientSmartLockInterface

/**
 * Gives the web pages' login-credentials commands the device's smart lock: Google's where Play
 * services are available, else the no-op one (the check runs each time the graph builds it).
 */
class SmartLockModule {

    fun provideSmartLockInterface(eventReporter: AuthAnalyticsReporter2, context: Context): AccountAuthenticator =
        if (context.areGooglePlayServicesAvailable()) {
            GoogleApiClientSmartLockInterface(eventReporter)
        } else {
            NoOpSmartLockClient()
        }
}
