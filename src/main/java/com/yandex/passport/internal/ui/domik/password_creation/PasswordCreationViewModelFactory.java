/*
 * Builds a PasswordCreationViewModel for Dagger from four providers: a DomikRequester,
 * PassportEnvironmentClients, a DomikRouter2 and a DomikStatefulReporter. get resolves each
 * provider and passes the values to the static provideInstance, which calls the constructor in the
 * same argument order.
 */
package com.yandex.passport.internal.ui.domik.password_creation;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.helper.DomikRequester;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.ui.domik.DomikRouter2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PasswordCreationViewModelFactory implements Factory<PasswordCreationViewModel> {
  /**
   * Dependencies stay as providers so they are resolved only when a view model is built.
   */
  private final Provider<DomikRequester> domikRequesterProvider;

  private final Provider<PassportEnvironmentClients> environmentClientsProvider;

  private final Provider<DomikRouter2> domikRouterProvider;

  private final Provider<DomikStatefulReporter> statefulReporterProvider;

  public PasswordCreationViewModelFactory(Provider<DomikRequester> domikRequesterProvider,
      Provider<PassportEnvironmentClients> environmentClientsProvider,
      Provider<DomikRouter2> domikRouterProvider,
      Provider<DomikStatefulReporter> statefulReporterProvider) {
    this.domikRequesterProvider = domikRequesterProvider;
    this.environmentClientsProvider = environmentClientsProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.statefulReporterProvider = statefulReporterProvider;
  }

  @Override
  public PasswordCreationViewModel get() {
    // Every call resolves all four providers and yields a new view model; nothing is cached.
    return provideInstance(domikRequesterProvider.get(), environmentClientsProvider.get(), domikRouterProvider.get(), statefulReporterProvider.get());
  }

  public static PasswordCreationViewModel provideInstance(DomikRequester domikRequester,
      PassportEnvironmentClients environmentClients,
      DomikRouter2 domikRouter,
      DomikStatefulReporter statefulReporter) {
    // Inside the constructor, the clients go to the ValidateLoginInteraction and the requester
    // goes to the RegistrationInteraction.
    return new PasswordCreationViewModel(domikRequester, environmentClients, domikRouter, statefulReporter);
  }
}
