/*
 * Dagger factory of NetworkStatusMonitor. get() pulls a fresh Activity and ScopeFactory from its
 * two providers on each call and passes them to newInstance, so every call yields a new monitor
 * rather than a shared one. The constructor and create() only store the providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Activity;
import com.yandex.passport.common.coroutine.ScopeFactory;

/**
 * Dagger factory of the network status of a sign-in web screen's activity (NetworkStatusMonitor over the activity's connectivity).
 */
public final class SlothNetworkStatusModule implements Factory<NetworkStatusMonitor> {
    private final Provider<Activity> activityProvider;
    private final Provider<ScopeFactory> coroutineScopesProvider;

    public SlothNetworkStatusModule(Provider<Activity> activityProvider, Provider<ScopeFactory> coroutineScopesProvider) {
        this.activityProvider = activityProvider;
        this.coroutineScopesProvider = coroutineScopesProvider;
    }

    public static SlothNetworkStatusModule create(Provider<Activity> activityProvider, Provider<ScopeFactory> coroutineScopesProvider) {
        return new SlothNetworkStatusModule(activityProvider, coroutineScopesProvider);
    }

    @Override
    public NetworkStatusMonitor get() {
        return newInstance(activityProvider.get(), coroutineScopesProvider.get());
    }

    /**
     * Static path that builds the monitor from already-resolved dependencies; get() uses it, and
     * so can any caller that skips the providers.
     */
    public static NetworkStatusMonitor newInstance(Activity activity, ScopeFactory coroutineScopes) {
        return new NetworkStatusMonitor(activity, coroutineScopes);
    }
}
