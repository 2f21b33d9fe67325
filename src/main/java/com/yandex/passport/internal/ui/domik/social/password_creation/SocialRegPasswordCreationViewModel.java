/*
 * View model for the social-registration credentials screen. Its constructor registers two
 * interactions: one that checks a login, exposed to BaseLoginFragment through getLoginTrack, and
 * one that runs the registration itself. The registration's listener closes the flow on success
 * through the social fragment factory. On failure, it turns the exception into an error event for
 * the fragment to show.
 */
package com.yandex.passport.internal.ui.domik.social.password_creation;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.RegSkipSource;
import com.yandex.passport.internal.interaction.SocialRegistrationInteraction;
import com.yandex.passport.internal.interaction.ValidateLoginInteraction;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.common.BaseLoginFragment;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory;
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack;

public class SocialRegPasswordCreationViewModel extends BaseDomikViewModel implements BaseLoginFragment.LoginTrackProvider {

    @NonNull
    public final ValidateLoginInteraction socialAuthInteraction;
    @NonNull
    public final SocialRegistrationInteraction registrationInteraction;

    public SocialRegPasswordCreationViewModel(PassportEnvironmentClients environmentClients,
                                              LoginController loginController,
                                              SocialFragmentFactory fragmentFactory,
                                              DomikStatefulReporter statefulReporter) {
        // registerInteraction hands back the interaction it is given, and that object is what the
        // public field keeps.
        socialAuthInteraction = registerInteraction(new ValidateLoginInteraction(environmentClients));
        SocialRegistrationInteraction.Listener listener = new SocialRegistrationInteraction.Listener() {
            @Override
            public void onSuccess(@NonNull SocialRegTrack socialRegTrack, @NonNull DomikResult result) {
                // Reports the registration success, then gives the track and result to the
                // fragment factory to finish registration.
                statefulReporter.reportEvent(RegSkipSource.regSuccess);
                fragmentFactory.finishRegistration(socialRegTrack, result);
            }

            @Override
            public void onError(@NonNull Exception e) {
                // postValue lets this run off the main thread; the exception is first mapped
                // through getErrors() into the value posted on the events stream.
                getEvents().postValue(getErrors().map(e));
            }
        };
        registrationInteraction = registerInteraction(
                new SocialRegistrationInteraction(loginController, environmentClients, listener)
        );
    }

    @NonNull
    @Override
    public ValidateLoginInteraction getLoginTrack() {
        // The login track for BaseLoginFragment is the login-validation interaction, not the
        // registration one.
        return socialAuthInteraction;
    }
}
