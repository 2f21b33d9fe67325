/*
 * Supplies an IntentProvider for injection. get() reads the current Activity and NavigatorContract
 * from their providers on every call and passes them to newInstance. newInstance asks
 * MessengerModule to build the router proxy and hands that result to
 * Preconditions2.provideComponent, so nothing is cached here.
 */
package unnamed;

import android.app.Activity;

public final class ActivityBindingFactory implements Provider3<IntentProvider> {
    public final Provider2<Activity> activityProvider;
    public final Provider2<NavigatorContract> navigatorProvider;

    public ActivityBindingFactory(Provider2<Activity> activityParam, Provider2<NavigatorContract> navigatorParam) {
        this.activityProvider = activityParam;
        this.navigatorProvider = navigatorParam;
    }

    @Override
    public IntentProvider get() {
        return newInstance(activityProvider.get(), navigatorProvider.get());
    }

    public static ActivityBindingFactory create(Provider2<Activity> activityParam, Provider2<NavigatorContract> navigatorParam) {
        return new ActivityBindingFactory(activityParam, navigatorParam);
    }

    public static IntentProvider newInstance(Activity activity, NavigatorContract navigatorContract) {
        return Preconditions2.provideComponent(MessengerModule.INSTANCE.provideRouterProxy(activity, navigatorContract));
    }
}
