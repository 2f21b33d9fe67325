/*
 * Static factory that passes its five dependencies straight to the PhoneNumberViewModel
 * constructor in the same order, adding nothing.
 */
package com.yandex.passport.internal.ui.domik.phone_number;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.ui.domik.DomikRouter2;


public final class PhoneNumberViewModelFactory {
    public static PhoneNumberViewModel newInstance(LoginController loginController, PassportEnvironmentClients environmentClients, DomikRouter2 domikRouter, FlagResolverChain flagRepository, DomikStatefulReporter statefulReporter) {
        return new PhoneNumberViewModel(loginController, environmentClients, domikRouter, flagRepository, statefulReporter);
    }
}
