package unnamed;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the request factory of RegisterPhonishRequest (the track's registration form, with the
 * common backend query).
 */
public final class ClockedRequest_RequestFactory_Factory implements Factory<RegisterPhonishRequest.RequestFactory> {
  private final Provider<NetworkRequestFactory> requestCreatorProvider;
  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public ClockedRequest_RequestFactory_Factory(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public RegisterPhonishRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static ClockedRequest_RequestFactory_Factory create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new ClockedRequest_RequestFactory_Factory(requestCreatorProvider, commonBackendQueryProvider);
  }

  public static RegisterPhonishRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
    return new RegisterPhonishRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
