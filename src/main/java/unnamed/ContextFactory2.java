package unnamed;

import android.content.Context;

public final class ContextFactory2 implements Provider3<ContextHolder> {

  public final Provider2<Context> contextProvider;

  public ContextFactory2(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHolder get() {
    return newInstance(this.contextProvider.get());
  }

  public static ContextFactory2 create(Provider2<Context> contextProvider) {
    return new ContextFactory2(contextProvider);
  }

  public static ContextHolder newInstance(Context context) {
    return new ContextHolder(context);
  }
}
