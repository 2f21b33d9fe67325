/*
 * Backs the password-creation step of registration with two registered interactions. One is a
 * ValidateLoginInteraction, handed out through getLoginTrack as the LoginTrackProvider; the other
 * is a RegistrationInteraction. When registration succeeds, the listener built in the constructor
 * reports the regSuccess flag and then tells the router to finish registration with the track and
 * result.
 */
package com.yandex.passport.internal.ui.domik.password_creation;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.RegSuccessFlag;
import com.yandex.passport.internal.helper.DomikRequester;
import com.yandex.passport.internal.interaction.RegistrationInteraction;
import com.yandex.passport.internal.interaction.ValidateLoginInteraction;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.common.BaseLoginFragment;

public class PasswordCreationViewModel extends BaseDomikViewModel implements BaseLoginFragment.LoginTrackProvider {

    public final ValidateLoginInteraction registrationInteraction;
    public final RegistrationInteraction authInteraction;

    public PasswordCreationViewModel(DomikRequester requester, PassportEnvironmentClients clients, DomikRouter2 router, DomikStatefulReporter statefulReporter) {
        registrationInteraction = registerInteraction(new ValidateLoginInteraction(clients));
        kotlin.jvm.functions.Function2<RegTrack, DomikResult, kotlin.Unit> listener = (regTrack, domikResult) -> {
                statefulReporter.reportEvent(RegSuccessFlag.regSuccess);
                router.finishRegistration(regTrack, domikResult);
                // Unit is returned because the listener implements Kotlin's Function2 type from
                // Java.
                return kotlin.Unit.INSTANCE;
        };

        // The interaction receives the view model's getErrors() value alongside the requester and
        // the success listener.
        authInteraction = registerInteraction(new RegistrationInteraction(requester, getErrors(), listener));
    }


    @Override
    public ValidateLoginInteraction getLoginTrack() {
        return registrationInteraction;
    }
}
