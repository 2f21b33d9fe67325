package unnamed;

import com.yandex.passport.common.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the response transformer of RegisterPhonishRequest (its user info stamped by the clock).
 */
public final class ClockedRequest_ResponseTransformer_Factory implements Factory<RegisterPhonishRequest.ResponseTransformer> {
  private final Provider<Clock> clockProvider;

  public ClockedRequest_ResponseTransformer_Factory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public RegisterPhonishRequest.ResponseTransformer get() {
    return newInstance(clockProvider.get());
  }

  public static ClockedRequest_ResponseTransformer_Factory create(Provider<Clock> clockProvider) {
    return new ClockedRequest_ResponseTransformer_Factory(clockProvider);
  }

  public static RegisterPhonishRequest.ResponseTransformer newInstance(Clock clock) {
    return new RegisterPhonishRequest.ResponseTransformer(clock);
  }
}
