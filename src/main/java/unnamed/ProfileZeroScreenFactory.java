/*
 * A dependency-injection factory that builds a new ProfileZeroScreen on each get. The screen takes
 * an activity, an environment, login options and shared preferences, each pulled from its own
 * provider. The static create and newInstance helpers build the factory, or the screen, directly
 * from given values.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

public final class ProfileZeroScreenFactory implements Provider3<ProfileZeroScreen> {

    public final Provider2<Activity> activityProvider;
    public final Provider2<Environment> managerProvider;
    public final Provider2<LoginOptions> optionsProvider;
    public final Provider2<SharedPreferences> preferencesProvider;

    public ProfileZeroScreenFactory(Provider2<Activity> activityProvider, Provider2<Environment> managerProvider, Provider2<LoginOptions> optionsProvider, Provider2<SharedPreferences> preferencesProvider) {
        this.activityProvider = activityProvider;
        this.managerProvider = managerProvider;
        this.optionsProvider = optionsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ProfileZeroScreenFactory create(Provider2<Activity> activityProvider, Provider2<Environment> managerProvider, Provider2<LoginOptions> optionsProvider, Provider2<SharedPreferences> preferencesProvider) {
        return new ProfileZeroScreenFactory(activityProvider, managerProvider, optionsProvider, preferencesProvider);
    }

    public static ProfileZeroScreen newInstance(Activity activity, Environment environment, LoginOptions loginOptions, SharedPreferences sharedPreferences) {
        return new ProfileZeroScreen(activity, environment, loginOptions, sharedPreferences);
    }

    @Override
    public ProfileZeroScreen get() {
        // All four providers are queried on every call, in constructor order, so each call yields
        // a separate screen and nothing is cached here.
        return newInstance(activityProvider.get(), managerProvider.get(), optionsProvider.get(), preferencesProvider.get());
    }
}
