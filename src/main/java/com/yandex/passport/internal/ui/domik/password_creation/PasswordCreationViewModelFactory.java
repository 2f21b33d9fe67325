package com.yandex.passport.internal.ui.domik.password_creation;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.helper.DomikRequester;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.ui.domik.DomikRouter2;

import le.a_2;
import uc.e_2;

/**
 * Unlike the module factories, this one has no create() method. Callers use the constructor, whose
 * parameter order must match provideInstance.
 */
public final class PasswordCreationViewModelFactory implements e_2<PasswordCreationViewModel> {
  private final a_2<DomikRequester> domikRequesterProvider;

  private final a_2<PassportEnvironmentClients> environmentClientsProvider;

  private final a_2<DomikRouter2> domikRouterProvider;

  private final a_2<DomikStatefulReporter> statefulReporterProvider;

  public PasswordCreationViewModelFactory(a_2<DomikRequester> domikRequesterProvider,
      a_2<PassportEnvironmentClients> environmentClientsProvider,
      a_2<DomikRouter2> domikRouterProvider,
      a_2<DomikStatefulReporter> statefulReporterProvider) {
    this.domikRequesterProvider = domikRequesterProvider;
    this.environmentClientsProvider = environmentClientsProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.statefulReporterProvider = statefulReporterProvider;
  }

  @Override
  public PasswordCreationViewModel get() {
    // Every get() resolves all four providers and builds a new view model; nothing is cached here.
    return provideInstance(domikRequesterProvider.get(), environmentClientsProvider.get(), domikRouterProvider.get(), statefulReporterProvider.get());
  }

  public static PasswordCreationViewModel provideInstance(DomikRequester domikRequester,
      PassportEnvironmentClients environmentClients,
      DomikRouter2 domikRouter,
      DomikStatefulReporter statefulReporter) {
    return new PasswordCreationViewModel(domikRequester, environmentClients, domikRouter, statefulReporter);
  }
}
