package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of LoginSuggestionsRequest.ResponseTransformer (it reads the login suggestions reply); it needs nothing, so one factory
 * instance serves every caller.
 */
public final class LoginSuggestionsResponseTransformerFactory implements Factory<LoginSuggestionsRequest.ResponseTransformer> {

  public static LoginSuggestionsResponseTransformerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginSuggestionsRequest.ResponseTransformer newInstance() {
    return new LoginSuggestionsRequest.ResponseTransformer();
  }

  @Override
  public LoginSuggestionsRequest.ResponseTransformer get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final LoginSuggestionsResponseTransformerFactory INSTANCE = new LoginSuggestionsResponseTransformerFactory();
  }
}
