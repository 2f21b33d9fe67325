package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The messenger's process-wide component: the configuration the host gives and what is built from
 * it. Built once, from the program's start, by {@link MessengerComponents}.
 */
public interface AppComponent {
    Context context();

    MessengerSdkConfig sdkConfig();

    SdkComponentManager sdkComponentManager();

    MessagingActionLauncher messagingActionLauncher();

    MessengerActivityDelegate activityDelegate();

    ActivityScopeComponent.Builder activityScopeBuilder();

    MessengerConfiguration configuration();

    CoroutineScopes coroutineScopes();

    ProfileHolder profileHolder();

    /** The root of the profile graph: the screens take the current profile (and each next one) from its flow. */
    default ProfileHolder getRoot() {
        return profileHolder();
    }

    ProfileManager profileManager();

    LogoutController logoutController();

    ProfileTracker profileTracker();

    StartupPerformanceTracker startupPerformanceTracker();

    WindowConfigurator windowConfigurator();

    ThemeProvider getThemeProvider();

    com.yandex.messaging.ui.auth.AuthComponent.AuthComponentBuilder getAuthComponentBuilder();

    /** The graph of the call screen (MessengerCallActivity), for the current profile's user. */
    ScreenComponent.ScreenComponentBuilder callComponentBuilder();

    interface Builder {
        Builder application(Application application);

        Builder configProvider(MessengerConfigProvider configProvider);

        AppComponent build();
    }
}
