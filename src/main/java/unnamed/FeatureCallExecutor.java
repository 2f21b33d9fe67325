/*
 * Runs one service method against a client and settles a shared task with the outcome. run
 * executes the method with the client from RequestParams. Failures go into taskSource either
 * directly or, for statuses, through resultConverter. The feature hooks forward the method's
 * auto-resolve flag and its feature list.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class FeatureCallExecutor
    extends AbstractRuleHandler {

  public final TaskCompletionSource taskSource;
  public final ServiceMethod method;
  public final ResultConverter resultConverter;

  public FeatureCallExecutor(
      int i,
      ServiceMethod method,
      TaskCompletionSource taskCompletionSource,
      ResultConverter resultConverter) {
    super(i);
    this.taskSource = taskCompletionSource;
    this.method = method;
    this.resultConverter = resultConverter;

    // Mode 2 cannot be combined with a method that auto-resolves missing features, so the
    // constructor throws rather than build such an executor.
    if ((i == 2) && method.shouldAutoResolveMissingFeatures()) {
      throw new IllegalArgumentException(
          "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
    }
  }

  @Override
  public final void reportFailure(Status status) {
    taskSource.trySetException(resultConverter.getException(status));
  }

  @Override
  public final void reportException(Exception exception) {
    taskSource.trySetException(exception);
  }

  @Override
  public final void run(RequestParams requestParams) throws DeadObjectException {
    try {
      method.execute(
          requestParams.getClient(),
          taskSource);
    } catch (DeadObjectException e) {
      // DeadObjectException is rethrown to the caller instead of settling the task; other remote
      // errors become a Status and go through reportFailure.
      throw e;
    } catch (RemoteException e) {
      reportFailure(ApiExceptionMapper.toStatus(e));
    } catch (RuntimeException e) {
      taskSource.trySetException(e);
    }
  }

  @Override
  public final void registerListener(ListenerHolder listenerHolder, boolean flag) {
    listenerHolder.addTask(taskSource, flag);
  }

  @Override
  public final boolean accepts(RequestParams requestParams) {
    return method.shouldAutoResolveMissingFeatures();
  }

  @Override
  public final Feature[] createHandlers(RequestParams requestParams) {
    return method.getFeatures();
  }
}
