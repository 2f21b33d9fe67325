/*
 * Supplies the command that enqueues the experiments fetch. get() reads the context, the scope
 * factory and the dispatchers from their providers and passes them to newInstance. newInstance
 * returns a new UpdateEnqueuePerformer typed as ExperimentsUpdater.Command, so callers see only
 * the interface.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.coroutine.ScopeFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of the experiments fetch enqueuer (ExperimentsUpdater.Command: UpdateEnqueuePerformer)
 * from the context, scopes and dispatchers.
 */
public final class UpdateEnqueuePerformerFactory implements Factory<ExperimentsUpdater.Command> {
  private final Provider<Context> contextProvider;
  /**
   * The two coroutine dependencies have different roles: the ScopeFactory gives the scope the
   * fallback coroutine is launched in, and the CoroutineScopes gives the IO dispatcher it runs on.
   */
  private final Provider<ScopeFactory> coroutineScopesProvider;
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;

  public UpdateEnqueuePerformerFactory(Provider<Context> contextProvider, Provider<ScopeFactory> coroutineScopesProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopesProvider = coroutineScopesProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public ExperimentsUpdater.Command get() {
    return newInstance(contextProvider.get(), coroutineScopesProvider.get(), coroutineDispatchersProvider.get());
  }

  public static UpdateEnqueuePerformerFactory create(Provider<Context> contextProvider, Provider<ScopeFactory> coroutineScopesProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    return new UpdateEnqueuePerformerFactory(contextProvider, coroutineScopesProvider, coroutineDispatchersProvider);
  }

  /**
   * The choice between JobIntentService and a coroutine is made when enqueue() runs, not here.
   */
  public static ExperimentsUpdater.Command newInstance(Context context, ScopeFactory coroutineScopes, CoroutineScopes coroutineDispatchers) {
    return new UpdateEnqueuePerformer(context, coroutineScopes, coroutineDispatchers);
  }
}
