package unnamed;

import android.app.Activity;

public final class ActivityDependencyFactory implements Provider3<ActivityDependencies> {

  public final Provider2<Activity> activityProvider;

  public final Provider2<DependencyType> dependencyProvider;

  public ActivityDependencyFactory(Provider2<Activity> activityProvider,
      Provider2<DependencyType> dependencyProvider) {
    this.activityProvider = activityProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ActivityDependencies get() {
    return newInstance(this.activityProvider.get(),
        this.dependencyProvider.get());
  }

  public static ActivityDependencyFactory create(Provider2<Activity> activityProvider,
      Provider2<DependencyType> dependencyProvider) {
    return new ActivityDependencyFactory(activityProvider, dependencyProvider);
  }

  public static ActivityDependencies newInstance(Activity activity,
      DependencyType dependency) {
    return new ActivityDependencies(activity, dependency);
  }
}
