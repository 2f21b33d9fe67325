/*
 * Dagger factory that builds an ActivityStateController from five providers. get() reads the
 * activity, handler, preferences and settings providers at once on every call. The
 * ConversationLimits provider is not read there: LazyValues.from wraps it and passes it to the
 * controller as a LazyValue. create builds the factory itself, and newInstance builds a controller
 * directly from values.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

public final class ActivityStateControllerFactory implements Factory<ActivityStateController> {
   public final Provider<Activity> activityProvider;
   /**
    * Supplies the ConversationLimits that get() hands on wrapped in a LazyValue instead of reading
    * it.
    */
   public final Provider<ConversationLimits> analyticsProvider;
   public final Provider<Handler> handlerProvider;
   public final Provider<SharedPreferences> preferencesProvider;
   public final Provider<AppSettings> settingsProvider;

   public ActivityStateControllerFactory(Provider<Activity> activityProvider, Provider<ConversationLimits> analyticsProvider, Provider<Handler> handlerProvider, Provider<SharedPreferences> preferencesProvider, Provider<AppSettings> settingsProvider) {
      super();
      this.activityProvider = activityProvider;
      this.analyticsProvider = analyticsProvider;
      this.handlerProvider = handlerProvider;
      this.preferencesProvider = preferencesProvider;
      this.settingsProvider = settingsProvider;
   }

   public static ActivityStateControllerFactory create(Provider<Activity> activityProvider, Provider<ConversationLimits> analyticsProvider, Provider<Handler> handlerProvider, Provider<SharedPreferences> preferencesProvider, Provider<AppSettings> settingsProvider) {
      return new ActivityStateControllerFactory(activityProvider, analyticsProvider, handlerProvider, preferencesProvider, settingsProvider);
   }

   public static ActivityStateController newInstance(Activity activity, LazyValue<ConversationLimits> limits, Handler handler, SharedPreferences preferences, AppSettings settings) {
      return new ActivityStateController(activity, limits, handler, preferences, settings);
   }

   @Override
   public ActivityStateController get() {
      // Each call builds a new controller and nothing is cached here; the argument order matches
      // the controller constructor.
      return newInstance(this.activityProvider.get(), LazyValues.from(this.analyticsProvider), this.handlerProvider.get(), this.preferencesProvider.get(), this.settingsProvider.get());
   }
}
