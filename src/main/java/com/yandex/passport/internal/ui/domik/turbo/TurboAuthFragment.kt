/*
 * A screen with no input of its own that shows a progress layout and, on its first creation, sends
 * the current track to the view model with a login hint from the turbo auth parameters. Every
 * error code counts as custom here.
 */
package com.yandex.passport.internal.ui.domik.turbo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment

internal class TurboAuthFragment : BaseDomikFragment<TurboAuthViewModel, DomikTrack>() {

    /**
     * Returns true for every code, whatever its value.
     */
    override fun isCustomError(errorCode: String): Boolean = true

    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.TURBO_AUTH

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikComponent.domikDesignProvider.progressLayout, container, false)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): TurboAuthViewModel {
        return domikComponent.newTurboAuthViewModel()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On recreation savedInstanceState is non-null, so the track is not submitted a second
        // time.
        if (savedInstanceState == null) {
            // Prefer the primary login hint, fall back to the secondary one
            val login = currentTrack.properties.turboAuthParams?.primaryLogin
                ?: currentTrack.properties.turboAuthParams?.fallbackLogin

            // If both hints are null, the track still goes on with a null login.
            viewModel.continueWithTrack(currentTrack.withLogin(login))
        }
    }

    companion object {
        fun newInstance(track: DomikTrack): TurboAuthFragment {
            // baseNewInstance builds the fragment from the factory with the track attached, and
            // the cast narrows its result back to this type.
            return baseNewInstance(track) {
                TurboAuthFragment()
            } as TurboAuthFragment
        }
    }
}
