/*
 * Builds ActivityDependencies from an Activity and a DependencyType, each supplied by a provider.
 * get() pulls a fresh value from both providers on every call and passes them to newInstance, so
 * every call yields a new object. create is a static shorthand for the constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Activity;

public final class ActivityDependencyFactory implements Factory<ActivityDependencies> {

  public final Provider<Activity> activityProvider;

  public final Provider<DependencyType> dependencyProvider;

  public ActivityDependencyFactory(Provider<Activity> activityProvider,
      Provider<DependencyType> dependencyProvider) {
    this.activityProvider = activityProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ActivityDependencies get() {
    return newInstance(this.activityProvider.get(),
        this.dependencyProvider.get());
  }

  public static ActivityDependencyFactory create(Provider<Activity> activityProvider,
      Provider<DependencyType> dependencyProvider) {
    return new ActivityDependencyFactory(activityProvider, dependencyProvider);
  }

  /**
   * Usable directly when both values are already at hand, without going through any provider.
   */
  public static ActivityDependencies newInstance(Activity activity,
      DependencyType dependency) {
    return new ActivityDependencies(activity, dependency);
  }
}
