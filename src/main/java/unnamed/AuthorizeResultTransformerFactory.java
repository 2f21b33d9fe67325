package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the result transformer of AuthorizeByPasswordRequest (the sign-in result of the reply,
 * its track id or failure reported to the authorization reporter).
 */
public final class AuthorizeResultTransformerFactory implements Factory<AuthorizeByPasswordRequest.ResultTransformer> {
  private final Provider<TrackReporter> authorizationReporterProvider;

  public AuthorizeResultTransformerFactory(Provider<TrackReporter> authorizationReporterProvider) {
    this.authorizationReporterProvider = authorizationReporterProvider;
  }

  @Override
  public AuthorizeByPasswordRequest.ResultTransformer get() {
    return newInstance(authorizationReporterProvider.get());
  }

  public static AuthorizeResultTransformerFactory create(Provider<TrackReporter> authorizationReporterProvider) {
    return new AuthorizeResultTransformerFactory(authorizationReporterProvider);
  }

  public static AuthorizeByPasswordRequest.ResultTransformer newInstance(TrackReporter authorizationReporter) {
    return new AuthorizeByPasswordRequest.ResultTransformer(authorizationReporter);
  }
}
