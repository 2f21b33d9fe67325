package com.yandex.passport.internal.di.component;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import unnamed.DeleteForeverComponent;
import unnamed.DeleteForeverModel;
import unnamed.DeleteForeverModelFactory;
import unnamed.DeleteForeverViewModelFactory;
import unnamed.ImplAdapters;
import unnamed.LogoutBehaviour;
import unnamed.LogoutModel;
import unnamed.LogoutModelFactory;
import unnamed.LogoutViewModel;
import unnamed.NetworkModule;
import unnamed.PassportModule;
import unnamed.Properties;
import unnamed.Preconditions2;
import unnamed.ProviderFactory3;
import unnamed.Provider2;
import unnamed.ServiceModule;
import unnamed.SessionComponent;
import unnamed.SetCurrentAccountComponent;
import unnamed.SetCurrentAccountViewModel;
import unnamed.UrlBuilderUseCase;
import unnamed.UrlBuilderUseCaseFactory;
import unnamed.Uid;

public final class DaggerPassportProcessGlobalComponent {

  public static final class Builder implements PassportProcessGlobalComponent.Builder {
    private NetworkModule networkModule;

    private ServiceModule serviceModule;

    private Context setApplicationContext;

    private IReporterInternal setIReporterInternal;

    private Properties setProperties;

    private Builder() {
    }

    @Override
    public PassportProcessGlobalComponent build() {
      // A missing context, reporter or properties fails here, before any module is defaulted, so a
      // half-configured builder never produces a component.
      Preconditions2.checkBuilderRequirement(setApplicationContext, Context.class);
      Preconditions2.checkBuilderRequirement(setIReporterInternal, IReporterInternal.class);
      Preconditions2.checkBuilderRequirement(setProperties, Properties.class);
      // Optional modules fall back to default instances when not supplied
      if (networkModule == null) {
        networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        serviceModule = new ServiceModule();
      }
      // ImplAdapters and PassportModule cannot be supplied through this builder; every build()
      // gets fresh instances of both.
      return new PassportProcessGlobalComponentImpl(new ImplAdapters(), new PassportModule(), networkModule,
          serviceModule, setApplicationContext, setIReporterInternal, setProperties);
    }

    @Override
    public Builder networkModule(NetworkModule networkModule) {
      // Null is rejected, so callers who want the default module must skip this setter rather than
      // pass null.
      this.networkModule = Preconditions2.checkNotNull(networkModule);
      return this;
    }

    @Override
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions2.checkNotNull(serviceModule);
      return this;
    }

    @Override
    public Builder setApplicationContext(Context context) {
      this.setApplicationContext = Preconditions2.checkNotNull(context);
      return this;
    }

    @Override
    public Builder setIReporterInternal(IReporterInternal iReporterInternal) {
      this.setIReporterInternal = Preconditions2.checkNotNull(iReporterInternal);
      return this;
    }

    @Override
    public Builder setProperties(Properties properties) {
      this.setProperties = Preconditions2.checkNotNull(properties);
      return this;
    }
  }

  /**
   * Bound to the parent component it was created from. The private constructor means only code
   * inside DaggerPassportProcessGlobalComponent can create one.
   */
  public static final class SetCurrentAccountComponentBuilder implements SetCurrentAccountComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Uid uid;

    private SetCurrentAccountViewModel viewModel;

    private SetCurrentAccountComponentBuilder(
        PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
    }

    @Override
    public SetCurrentAccountComponentBuilder uid(Uid uid) {
      this.uid = Preconditions2.checkNotNull(uid);
      return this;
    }

    @Override
    public SetCurrentAccountComponentBuilder viewModel(SetCurrentAccountViewModel viewModel) {
      this.viewModel = Preconditions2.checkNotNull(viewModel);
      return this;
    }

    @Override
    public SetCurrentAccountComponent build() {
      // Both uid and viewModel are required; build() throws if either setter was skipped.
      Preconditions2.checkBuilderRequirement(uid, Uid.class);
      Preconditions2.checkBuilderRequirement(viewModel, SetCurrentAccountViewModel.class);
      return new SetCurrentAccountComponentImpl(passportProcessGlobalComponentImpl, uid, viewModel);
    }
  }

  public static final class DeleteForeverComponentBuilder implements DeleteForeverComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Uid uid;

    /**
     * Boxed so that null can mean "never set"; build() relies on this to detect a missing call.
     */
    private Boolean isChallengeNeeded;

    private DeleteForeverViewModelFactory viewModel;

    private DeleteForeverComponentBuilder(
        PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
    }

    @Override
    public DeleteForeverComponentBuilder uid(Uid uid) {
      this.uid = Preconditions2.checkNotNull(uid);
      return this;
    }

    @Override
    public DeleteForeverComponentBuilder isChallengeNeeded(boolean isChallengeNeeded) {
      // The primitive argument is autoboxed, so this check cannot fail; it only stores the value,
      // which makes the field non-null.
      this.isChallengeNeeded = Preconditions2.checkNotNull(isChallengeNeeded);
      return this;
    }

    @Override
    public DeleteForeverComponentBuilder viewModel(DeleteForeverViewModelFactory viewModel) {
      this.viewModel = Preconditions2.checkNotNull(viewModel);
      return this;
    }

    @Override
    public DeleteForeverComponent build() {
      Preconditions2.checkBuilderRequirement(uid, Uid.class);
      Preconditions2.checkBuilderRequirement(isChallengeNeeded, Boolean.class);
      Preconditions2.checkBuilderRequirement(viewModel, DeleteForeverViewModelFactory.class);
      return new DeleteForeverComponentImpl(passportProcessGlobalComponentImpl, uid, isChallengeNeeded, viewModel);
    }
  }

  /**
   * Holds the per-account state for one deletion flow: uid, challenge flag and view-model factory.
   * Shared use cases come from the parent component.
   */
  public static final class DeleteForeverComponentImpl implements DeleteForeverComponent {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Provider2<Uid> uidProvider;

    private Provider2<Boolean> isChallengeNeededProvider;

    private Provider2<DeleteForeverViewModelFactory> viewModelProvider;

    private Provider2<UrlBuilderUseCase> deleteForeverWebCaseFactoryProvider;

    private Provider2<DeleteForeverModel> deleteForeverModelProvider;

    private DeleteForeverComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam,
        Uid uidParam, Boolean isChallengeNeededParam, DeleteForeverViewModelFactory viewModelParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
      initialize(uidParam, isChallengeNeededParam, viewModelParam);
    }

    private void initialize(final Uid uidParam, final Boolean isChallengeNeededParam,
        final DeleteForeverViewModelFactory viewModelParam) {
      // The builder-supplied values are wrapped so they can be passed where a Provider2 is
      // expected.
      this.uidProvider = ProviderFactory3.create(uidParam);
      this.viewModelProvider = ProviderFactory3.create(viewModelParam);
      this.isChallengeNeededProvider = ProviderFactory3.create(isChallengeNeededParam);
      // This URL builder provider is created for each DeleteForeverComponent instead of being
      // taken from the parent.
      this.deleteForeverWebCaseFactoryProvider = UrlBuilderUseCaseFactory.create(
          passportProcessGlobalComponentImpl.getAuthorizationUrlUseCaseProvider,
          passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider,
          passportProcessGlobalComponentImpl.commonBackendQueryProvider,
          passportProcessGlobalComponentImpl.bindUiLanguageProvider);
      // Providers are passed by value, so the wrapped values and
      // deleteForeverWebCaseFactoryProvider must already be assigned above. Moving this call
      // earlier would hand null to the factory.
      this.deleteForeverModelProvider = DeleteForeverModelFactory.create(uidProvider, viewModelProvider,
          passportProcessGlobalComponentImpl.challengeHelperProvider, isChallengeNeededProvider,
          passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider,
          passportProcessGlobalComponentImpl.deletePhonishForeverUseCaseProvider,
          deleteForeverWebCaseFactoryProvider,
          passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider,
          passportProcessGlobalComponentImpl.currentAccountManagerProvider);
    }

    /**
     * Returns the same provider instance on every call.
     */
    @Override
    public Provider2<DeleteForeverModel> getSessionProvider() {
      return deleteForeverModelProvider;
    }
  }

  /**
   * Builds the logout flavour of SessionComponent; uid, viewModel and behaviour are all required
   * by build().
   */
  public static final class LogoutComponentBuilder implements SessionComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Uid uid;

    private LogoutViewModel viewModel;

    private LogoutBehaviour behaviour;

    private LogoutComponentBuilder(
        PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
    }

    @Override
    public LogoutComponentBuilder uid(Uid uid) {
      this.uid = Preconditions2.checkNotNull(uid);
      return this;
    }

    @Override
    public LogoutComponentBuilder viewModel(LogoutViewModel viewModel) {
      this.viewModel = Preconditions2.checkNotNull(viewModel);
      return this;
    }

    @Override
    public LogoutComponentBuilder behaviour(LogoutBehaviour behaviour) {
      this.behaviour = Preconditions2.checkNotNull(behaviour);
      return this;
    }

    @Override
    public SessionComponent build() {
      Preconditions2.checkBuilderRequirement(uid, Uid.class);
      Preconditions2.checkBuilderRequirement(viewModel, LogoutViewModel.class);
      Preconditions2.checkBuilderRequirement(behaviour, LogoutBehaviour.class);
      return new LogoutComponentImpl(passportProcessGlobalComponentImpl, uid, viewModel, behaviour);
    }
  }

  /**
   * Per-account logout state. The parent supplies the challenge helper, logout, find-account and
   * delete-account use cases.
   */
  public static final class LogoutComponentImpl implements SessionComponent {
    private final LogoutComponentImpl logoutComponentImpl = this;

    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Provider2<Uid> uidProvider;

    private Provider2<LogoutViewModel> viewModelProvider;

    private Provider2<LogoutBehaviour> behaviourProvider;

    private Provider2<LogoutModel> logoutModelProvider;

    private LogoutComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam,
        Uid uidParam, LogoutViewModel viewModelParam, LogoutBehaviour behaviourParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
      initialize(uidParam, viewModelParam, behaviourParam);
    }

    private void initialize(final Uid uidParam, final LogoutViewModel viewModelParam,
        final LogoutBehaviour behaviourParam) {
      this.uidProvider = ProviderFactory3.create(uidParam);
      this.viewModelProvider = ProviderFactory3.create(viewModelParam);
      this.behaviourProvider = ProviderFactory3.create(behaviourParam);
      // The three local providers must be assigned before this call, because their current values
      // are captured here.
      this.logoutModelProvider = LogoutModelFactory.create(uidProvider, viewModelProvider,
          passportProcessGlobalComponentImpl.challengeHelperProvider,
          passportProcessGlobalComponentImpl.logoutUseCaseProvider, behaviourProvider,
          passportProcessGlobalComponentImpl.findMasterAccountUseCaseProvider,
          passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider);
    }

    /**
     * The same provider instance is returned for the lifetime of this component.
     */
    @Override
    public Provider2<LogoutModel> getSessionProvider() {
      return logoutModelProvider;
    }
  }
}
