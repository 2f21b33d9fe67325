/*
 * Makes the web pages' EULA support from a context and the passport properties. get() reads both
 * providers and passes the values to newInstance, which calls the constructor. create() only
 * stores the two providers, and no instance is cached here.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of the web pages' EULA support (the user agreement, privacy policy and taxi
 * agreement urls): each get() builds a new one.
 */
public final class SlothEulaSupport_Factory implements Factory<WebAmEulaSupport> {
  private final Provider<Context> contextProvider;
  private final Provider<PassportProperties> propertiesProvider;

  public SlothEulaSupport_Factory(Provider<Context> contextProvider, Provider<PassportProperties> propertiesProvider) {
    this.contextProvider = contextProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public WebAmEulaSupport get() {
    // Both providers are read at each call, so the object gets whatever context and properties are
    // bound at that moment.
    return newInstance(contextProvider.get(), propertiesProvider.get());
  }

  public static SlothEulaSupport_Factory create(Provider<Context> contextProvider, Provider<PassportProperties> propertiesProvider) {
    return new SlothEulaSupport_Factory(contextProvider, propertiesProvider);
  }

  public static WebAmEulaSupport newInstance(Context context, PassportProperties properties) {
    return new WebAmEulaSupport(context, properties);
  }
}
