/*
 * Supplies DeleteForeverWebCaseFactory instances. get() reads the authorization URL use case, the
 * base URL provider, the common backend query and the UI language provider from their four
 * providers. It passes them to newInstance, which constructs a new DeleteForeverWebCaseFactory on
 * every call. create() builds this factory from the same providers.
 */
package unnamed;

import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of DeleteForeverWebCaseFactory (the account-deletion page, signed in as the
 * account, as a web case): each get() builds a new one.
 */
public final class UrlBuilderUseCaseFactory implements Factory<DeleteForeverWebCaseFactory> {
  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;
  /**
   * Field names differ from the provided types: baseUrlDispatcher carries a BaseUrlProvider, and
   * uiLanguageProviderProvider a LanguageProvider. newInstance keeps that pairing.
   */
  private final Provider<BaseUrlProvider> baseUrlDispatcherProvider;
  private final Provider<CommonBackendQuery> commonBackendQueryProvider;
  private final Provider<LanguageProvider> uiLanguageProviderProvider;

  public UrlBuilderUseCaseFactory(Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<LanguageProvider> uiLanguageProviderProvider) {
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
  }

  @Override
  public DeleteForeverWebCaseFactory get() {
    // No instance is cached: two calls give two DeleteForeverWebCaseFactory objects, whose
    // dependencies are whatever the providers return.
    return newInstance(getAuthorizationUrlUseCaseProvider.get(), baseUrlDispatcherProvider.get(), commonBackendQueryProvider.get(), uiLanguageProviderProvider.get());
  }

  public static UrlBuilderUseCaseFactory create(Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<CommonBackendQuery> commonBackendQueryProvider, Provider<LanguageProvider> uiLanguageProviderProvider) {
    return new UrlBuilderUseCaseFactory(getAuthorizationUrlUseCaseProvider, baseUrlDispatcherProvider, commonBackendQueryProvider, uiLanguageProviderProvider);
  }

  /**
   * Static, so the case factory can be built from dependencies already at hand, without a provider
   * for each.
   */
  public static DeleteForeverWebCaseFactory newInstance(GetAuthorizationUrlUseCase getAuthorizationUrlUseCase, BaseUrlProvider baseUrlDispatcher, CommonBackendQuery commonBackendQuery, LanguageProvider uiLanguageProvider) {
    return new DeleteForeverWebCaseFactory(getAuthorizationUrlUseCase, baseUrlDispatcher, commonBackendQuery, uiLanguageProvider);
  }
}
