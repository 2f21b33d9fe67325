/*
 * Dagger factory for StandaloneWishConsumer. get() fetches the Activity from its provider and
 * passes it to newInstance, which wraps it in a new consumer.
 */
package unnamed;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the sloth component's wish consumer on its activity (back and cancel close it).
 */
public final class StandaloneWishConsumerModule implements Factory<StandaloneWishConsumer> {
  private final Provider<Activity> activityProvider;

  public StandaloneWishConsumerModule(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public StandaloneWishConsumer get() {
    // The activity is fetched per call, so each consumer is tied to whichever activity the
    // provider returns at that time.
    return newInstance(activityProvider.get());
  }

  public static StandaloneWishConsumerModule create(Provider<Activity> activityProvider) {
    return new StandaloneWishConsumerModule(activityProvider);
  }

  public static StandaloneWishConsumer newInstance(Activity activity) {
    return new StandaloneWishConsumer(activity);
  }
}
