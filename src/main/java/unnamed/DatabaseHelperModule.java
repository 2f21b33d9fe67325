/*
 * Supplies the AccountDatabaseHelper through Dagger. It calls provideComponent on the
 * PassportModule instance it was built with and passes a Context from its provider.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Module-provider factory of PassportModule.provideComponent: the sign-in database helper
 * (accounts, children, client tokens) of the application context.
 */
public final class DatabaseHelperModule implements Factory<AccountDatabaseHelper> {
  private final PassportModule module;
  private final Provider<Context> contextProvider;

  public DatabaseHelperModule(PassportModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountDatabaseHelper get() {
    // Each get() calls the module again with the provider's current Context, because this factory
    // keeps no helper of its own.
    return provideComponent(module, contextProvider.get());
  }

  public static DatabaseHelperModule create(PassportModule module, Provider<Context> contextProvider) {
    return new DatabaseHelperModule(module, contextProvider);
  }

  public static AccountDatabaseHelper provideComponent(PassportModule module, Context context) {
    // If the module returns a null helper, checkNotNullFromProvides turns it into a
    // NullPointerException instead of passing it on.
    return Preconditions.checkNotNullFromProvides(module.provideComponent(context));
  }
}
