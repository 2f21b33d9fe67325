/*
 * Creates the Domik screen for signing in with an SMS code: the view model comes from
 * dagComponent, reporting uses the AUTH_BY_SMS_CODE screen, and newInstance adds the phone
 * confirmation result to the arguments that baseNewInstance prepared.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack

/**
 * Представляет собой фрагмент с авторизацией по СМС.
 */
public class AuthBySmsFragment : BaseDomikFragment<AuthBySmsViewModel, AuthTrack>() {
    override fun onCreateInjector(component: PassportProcessGlobalComponent): AuthBySmsViewModel = dagComponent.newAuthBySmsViewModel()

    override fun get(): DomikStatefulReporter.c = DomikStatefulReporter.c.AUTH_BY_SMS_CODE

    public companion object {
        public val TAG: String = AuthBySmsFragment::class.java.canonicalName!!

        public fun newInstance(
            authTrack: AuthTrack,
            result: PhoneConfirmation
        ): AuthBySmsFragment = baseNewInstance(authTrack) { AuthBySmsFragment() }.apply {
            // The !! throws if baseNewInstance left no arguments Bundle, and anything reading the
            // result back must use this exact key.
            arguments!!.putParcelable("phone_confirmation_result", result)
        }
    }
}
