/*
 * Builds the UI component on each get() by pulling the host component and the activity from their
 * providers and handing both to the UiComponentFactory; the result goes through
 * Preconditions2.provideComponent. Nothing is cached in this class, so every get() repeats the
 * factory call.
 */
package unnamed;

import android.app.Activity;

public final class ComponentProviderFactory implements Provider3<ComponentHost.UiComponent> {

    public final Provider2<ComponentHost> componentProvider;
    public final Provider2<Activity> activityProvider;

    public ComponentProviderFactory(
        Provider2<ComponentHost> componentProvider,
        Provider2<Activity> activityProvider2
    ) {
        this.componentProvider = componentProvider;
        this.activityProvider = activityProvider2;
    }

    public static ComponentProviderFactory create(
        Provider2<ComponentHost> componentProvider,
        Provider2<Activity> activityProvider2
    ) {
        return new ComponentProviderFactory(componentProvider, activityProvider2);
    }

    /**
     * Static, so code that already holds both values can build the component without creating a
     * factory.
     */
    public static ComponentHost.UiComponent provideComponent(
        ComponentHost component,
        Activity activity
    ) {
        return Preconditions2.provideComponent(ComponentHost.UiComponentFactory.INSTANCE.create(component, activity));
    }

    @Override
    public ComponentHost.UiComponent get() {
        return provideComponent(this.componentProvider.get(), this.activityProvider.get());
    }
}
