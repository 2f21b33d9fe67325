/*
 * Supplies GetUserInfoRequest.ResponseTransformer instances to a Dagger graph: get reads a Clock
 * from the provider on each call and passes it to newInstance, which builds a new transformer
 * every time.
 */
package unnamed;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the response transformer of GetUserInfoRequest (it parses the user info reply, stamped
 * with the clock's time).
 */
public final class ResponseTransformerFactory implements Factory<GetUserInfoRequest.ResponseTransformer> {
  private final Provider<Clock> clockProvider;

  public ResponseTransformerFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public GetUserInfoRequest.ResponseTransformer get() {
    // The provider is read at every get, so each transformer gets whatever Clock the graph gives
    // at that moment.
    return newInstance(clockProvider.get());
  }

  public static ResponseTransformerFactory create(Provider<Clock> clockProvider) {
    return new ResponseTransformerFactory(clockProvider);
  }

  public static GetUserInfoRequest.ResponseTransformer newInstance(Clock clock) {
    return new GetUserInfoRequest.ResponseTransformer(clock);
  }
}
