/*
 * Builds a Controller from three providers. Each get() call pulls the current Activity and
 * ImageInfo3, hands the ImageManager provider over in wrapped form, and returns a new Controller,
 * so no instance is shared between calls.
 */
package unnamed;

import android.app.Activity;

public final class ActivityScopedFactory implements Provider3<Controller> {
    public final Provider2<Activity> activityProvider;
    public final Provider2<ImageManager> userProvider;
    public final Provider2<ImageInfo3> sessionManagerProvider;

    public ActivityScopedFactory(Provider2<Activity> provider, Provider2<ImageManager> provider2, Provider2<ImageInfo3> provider3) {
        this.activityProvider = provider;
        this.userProvider = provider2;
        this.sessionManagerProvider = provider3;
    }

    public static ActivityScopedFactory create(Provider2<Activity> provider, Provider2<ImageManager> provider2, Provider2<ImageInfo3> provider3) {
        return new ActivityScopedFactory(provider, provider2, provider3);
    }

    public static Controller newInstance(Activity activity, BrickProvider<ImageManager> brickProvider, ImageInfo3 imageInfo3) {
        return new Controller(activity, brickProvider, imageInfo3);
    }

    @Override
    public Controller get() {
        // userProvider is not queried here; it goes through DoubleCheck.lazy, and the Controller
        // receives that wrapper instead of an ImageManager.
        return newInstance(this.activityProvider.get(), DoubleCheck.lazy(this.userProvider), this.sessionManagerProvider.get());
    }
}
