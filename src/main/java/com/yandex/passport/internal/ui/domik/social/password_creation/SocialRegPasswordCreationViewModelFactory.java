/*
 * Static factory that builds the credentials view model from its four dependencies. Each call
 * returns a new instance, with no caching or checks, and the arguments go straight to the
 * constructor.
 */
package com.yandex.passport.internal.ui.domik.social.password_creation;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory;

public final class SocialRegPasswordCreationViewModelFactory {
  public static SocialRegPasswordCreationViewModel create(
      PassportEnvironmentClients environmentClients, LoginController loginController,
      SocialFragmentFactory fragmentFactory, DomikStatefulReporter statefulReporter) {
    return new SocialRegPasswordCreationViewModel(environmentClients, loginController, fragmentFactory, statefulReporter);
  }
}
