/*
 * Dagger factory for the sign-in library's PassportDatabase. get() takes a Context from its
 * provider and hands it, with the module held since construction, to the static provideDatabase,
 * which delegates to PassportModule.provideDatabase.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.database.PassportDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the sign-in library's Room database ("passport-database") through PassportModule.provideDatabase.
 */
public final class PassportDatabaseFactory implements Factory<PassportDatabase> {
  private final PassportModule module;
  private final Provider<Context> contextProvider;

  public PassportDatabaseFactory(PassportModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PassportDatabase get() {
    // No result is kept here, so each get() calls the module again.
    return provideDatabase(module, contextProvider.get());
  }

  public static PassportDatabaseFactory create(PassportModule module, Provider<Context> contextProvider) {
    return new PassportDatabaseFactory(module, contextProvider);
  }

  public static PassportDatabase provideDatabase(PassportModule module, Context context) {
    return module.provideDatabase(context);
  }
}
