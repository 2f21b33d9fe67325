/*
 * get() resolves the AppIdentity on each call and passes it, with the module, through the static
 * bindApplicationDetailsProvider to the module's method. The factory stores nothing, so how long
 * the identity lives is set by its own provider.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Hands out the host application's identity (AppIdentity) under the ApplicationDetailsProvider
 * type, through ImplAdapters.
 */
public final class ApplicationDetailsModule implements Factory<ApplicationDetailsProvider> {
  private final ImplAdapters module;
  private final Provider<AppIdentity> implProvider;

  public ApplicationDetailsModule(ImplAdapters module, Provider<AppIdentity> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ApplicationDetailsProvider get() {
    return bindApplicationDetailsProvider(module, implProvider.get());
  }

  public static ApplicationDetailsModule create(ImplAdapters module, Provider<AppIdentity> implProvider) {
    return new ApplicationDetailsModule(module, implProvider);
  }

  public static ApplicationDetailsProvider bindApplicationDetailsProvider(ImplAdapters module, AppIdentity impl) {
    // Throws a NullPointerException when the module's method returns null, because Dagger does not
    // allow null from a provides method that is not marked nullable.
    return Preconditions.checkNotNullFromProvides(module.bindApplicationDetailsProvider(impl));
  }
}
