/*
 * Dependency-provision module for profile-level storage and threading. It opens the main and
 * experiments databases as files under the profile directory and builds the logic Handler and its
 * dispatcher. It also picks the environment from shared preferences, chooses a profile remover by
 * Android API level, and exposes several implementations under their interface types.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.storage.AppDatabaseRoom;
import com.yandex.messaging.internal.storage.StorageDatabase;
import com.yandex.messaging.internal.storage.experiments.ExperimentsDatabaseRoom;

import java.io.File;

public final class StorageModule {
    public final ProfileScopeHolder provideProfileDependencies(ProfileScope profileScope) {
        Intrinsics.f(profileScope, "profileScope");
        return new ProfileScopeHolder(profileScope);
    }

    public final StorageDatabase provideAppDatabase(Context context, File profilePath, Moshi moshi, DebugCursorController debugCursorController) {
        Intrinsics.f(context, "context");
        Intrinsics.f(profilePath, "profilePath");
        Intrinsics.f(moshi, "moshi");
        Intrinsics.f(debugCursorController, "debugCursorController");
        return AppDatabaseRoom.FACTORY.create(context, new File(profilePath, "DatabaseV2"), moshi, debugCursorController);
    }

    public final ExperimentsStorage provideExperimentsDatabase(Context context, File profilePath) {
        Intrinsics.f(context, "context");
        Intrinsics.f(profilePath, "profilePath");
        return ExperimentsDatabaseRoom.INSTANCE.create(context, new File(profilePath, "ExperimentsDatabase"));
    }

    public final LogicDispatcher provideLogicLogger(Handler handler) {
        Intrinsics.f(handler, "handler");
        // Wraps the handler in a dispatcher named Logic.
        return HandlerUtils.wrapHandler(handler, "Logic");
    }

    public final Handler provideHandler(Looper looper) {
        Intrinsics.f(looper, "looper");
        return new Handler(looper);
    }

    public final Environment provideEnvironment(SharedPreferences prefs) {
        Intrinsics.f(prefs, "prefs");
        // -1 marks a key that was never stored.
        int i = prefs.getInt("environment", -1);
        int i2 = prefs.getInt("passport_user_env", -1);
        // A stored environment index wins, except that PRODUCTION becomes PRODUCTION_TEAM when the
        // user env equals the TeamProduction id. For example, with environment unset and
        // passport_user_env equal to that id, the result is PRODUCTION_TEAM; with both unset, it
        // is PRODUCTION.
        if (i != -1) {
            // The stored int is an ordinal. Reordering the Environment constants changes which one
            // is read, and an index out of range throws.
            Environment environment = Environment.values()[i];
            return (environment == Environment.PRODUCTION && i2 == ReleaseChannel.TeamProduction.getId()) ? Environment.PRODUCTION_TEAM : environment;
        }
        return i2 == ReleaseChannel.TeamProduction.getId() ? Environment.PRODUCTION_TEAM : Environment.PRODUCTION;
    }

    public final ProfileRemover provideProfileRemover(Context context, ProfileRemovedDispatcher profileRemovedDispatcher, Analytics2 analytics) {
        Intrinsics.f(context, "context");
        Intrinsics.f(profileRemovedDispatcher, "profileRemovedDispatcher");
        Intrinsics.f(analytics, "analytics");
        // API 31 and later get ModernProfileRemover, and older versions get LegacyProfileRemover.
        // All three dependencies go to either one.
        return Build.VERSION.SDK_INT < 31 ? new LegacyProfileRemover(context, profileRemovedDispatcher, analytics) : new ModernProfileRemover(context, profileRemovedDispatcher, analytics);
    }

    /**
     * Wraps the controller so its unregister runs when the profile disposable is disposed.
     */
    public final ProfileDisposable provideRegistrationNotifier(SelectedChatProvider registrationController) {
        Intrinsics.f(registrationController, "registrationController");
        return new RegistrationCleaner(registrationController);
    }

    /**
     * This and the bind methods below return the implementation unchanged so it can be injected as
     * the interface type.
     */
    public final ChatEventSource bindChatEventSource(ChatEventHub impl) {
        Intrinsics.f(impl, "impl");
        return impl;
    }

    public final CacheOwnerCredentials bindCacheOwnerCredentials(CacheOwnerCredentialsImpl impl) {
        Intrinsics.f(impl, "impl");
        return impl;
    }

    public final ContactChangedEvent bindContactChangedEvent(ContactChangedEventImpl impl) {
        Intrinsics.f(impl, "impl");
        return impl;
    }

    public final ProfileFeature bindProfileFeature(ProfileFeatureImpl impl) {
        Intrinsics.f(impl, "impl");
        return impl;
    }

    public final MessageEventListener bindMessageEventListener(AutologinAccountSelector impl) {
        Intrinsics.f(impl, "impl");
        return impl;
    }
}
