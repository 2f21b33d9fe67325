/*
 * Injection factory that builds a ToolbarViewController from an Activity, a ToolbarConfiguration
 * and a lazily resolved BackButtonBrick. The first two are taken from their providers on each
 * get(). The brick provider is wrapped with Dagger's DoubleCheck.lazy, so the controller gets a
 * handle that defers the lookup until first use.
 */
package unnamed;

import android.app.Activity;

public final class ToolbarViewControllerFactory implements Factory<ToolbarViewController>
{
    public final Provider<Activity> activityProvider;
    public final Provider<ToolbarConfiguration> helperProvider;
    /**
     * Supplies the BackButtonBrick despite its name; get() never calls it directly and only wraps
     * it.
     */
    public final Provider<BackButtonBrick> analyticsProvider;

    public ToolbarViewControllerFactory(final Provider<Activity> activityProvider, final Provider<ToolbarConfiguration> helperProvider, final Provider<BackButtonBrick> analyticsProvider) {
        this.activityProvider = activityProvider;
        this.helperProvider = helperProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ToolbarViewControllerFactory create(final Provider<Activity> provider, final Provider<ToolbarConfiguration> provider2, final Provider<BackButtonBrick> provider3) {
        return new ToolbarViewControllerFactory(provider, provider2, provider3);
    }

    public static ToolbarViewController newInstance(final Activity activity, final ToolbarConfiguration toolbarConfiguration, final Lazy<BackButtonBrick> brickProvider) {
        return new ToolbarViewController(activity, toolbarConfiguration, brickProvider);
    }

    @Override
    public ToolbarViewController get() {
        // Each controller gets its own lazy wrapper, which resolves the brick at most once and
        // then reuses it.
        return newInstance(this.activityProvider.get(), this.helperProvider.get(), DoubleCheck.lazy(this.analyticsProvider));
    }
}
