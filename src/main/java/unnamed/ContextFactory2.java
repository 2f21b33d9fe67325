/*
 * Wraps the Context from a provider in a new ContextHolder on every get(). create and newInstance
 * are static shortcuts for the constructor and for building a holder directly.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;

public final class ContextFactory2 implements Factory<ContextHolder> {

  public final Provider<Context> contextProvider;

  public ContextFactory2(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHolder get() {
    return newInstance(this.contextProvider.get());
  }

  public static ContextFactory2 create(Provider<Context> contextProvider) {
    return new ContextFactory2(contextProvider);
  }

  public static ContextHolder newInstance(Context context) {
    return new ContextHolder(context);
  }
}
