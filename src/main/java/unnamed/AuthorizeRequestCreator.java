/*
 * Lets the dependency graph obtain an AuthorizeByPasswordRequest.RequestFactory. On every call,
 * get() pulls a NetworkRequestFactory and a CommonBackendQuery from the two providers and passes
 * them to newInstance, so each call yields a new request factory.
 */
package unnamed;

import com.yandex.passport.internal.network.CommonBackendQuery;
import com.yandex.passport.internal.network.NetworkRequestFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the request factory of AuthorizeByPasswordRequest (the password form of a track, with the
 * common backend query).
 */
public final class AuthorizeRequestCreator implements Factory<AuthorizeByPasswordRequest.RequestFactory> {
  /**
   * Both providers are read only inside get(), never in the constructor, so their values are
   * resolved at each call.
   */
  private final Provider<NetworkRequestFactory> requestCreatorProvider;
  private final Provider<CommonBackendQuery> commonBackendQueryProvider;

  public AuthorizeRequestCreator(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    this.requestCreatorProvider = requestCreatorProvider;
    this.commonBackendQueryProvider = commonBackendQueryProvider;
  }

  @Override
  public AuthorizeByPasswordRequest.RequestFactory get() {
    return newInstance(requestCreatorProvider.get(), commonBackendQueryProvider.get());
  }

  public static AuthorizeRequestCreator create(Provider<NetworkRequestFactory> requestCreatorProvider, Provider<CommonBackendQuery> commonBackendQueryProvider) {
    return new AuthorizeRequestCreator(requestCreatorProvider, commonBackendQueryProvider);
  }

  /**
   * Builds the request factory from values already at hand, without providers. get() goes through
   * here too, so both paths build the same kind of object.
   */
  public static AuthorizeByPasswordRequest.RequestFactory newInstance(NetworkRequestFactory requestCreator, CommonBackendQuery commonBackendQuery) {
    return new AuthorizeByPasswordRequest.RequestFactory(requestCreator, commonBackendQuery);
  }
}
