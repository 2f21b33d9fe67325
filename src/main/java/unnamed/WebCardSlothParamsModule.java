/*
 * Dagger factory for the SlothParams held by a WebCardSlothParams. Each get() calls
 * provideParameters, which returns params.getParams(), parsed from the extras when the
 * WebCardSlothParams was built, so repeated calls yield the same object. checkNotNullFromProvides
 * rejects a null value.
 */
package unnamed;

import com.yandex.passport.internal.sloth.SlothParams;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The web card component's sloth params (getParams), read from its WebCardSlothParams.
 */
public final class WebCardSlothParamsModule implements Factory<SlothParams> {
  private final WebCardSlothParams params;

  public WebCardSlothParamsModule(WebCardSlothParams params) {
    this.params = params;
  }

  @Override
  public SlothParams get() {
    return provideParameters(params);
  }

  public static WebCardSlothParamsModule create(WebCardSlothParams params) {
    return new WebCardSlothParamsModule(params);
  }

  public static SlothParams provideParameters(WebCardSlothParams params) {
    return Preconditions.checkNotNullFromProvides(params.getParams());
  }
}
