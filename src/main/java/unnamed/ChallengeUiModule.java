/*
 * Dagger Factory for ChallengeActivityHelper. Each get() reads the current Activity from its
 * provider and passes it to newInstance, which constructs a new helper, so every helper is bound
 * to whichever activity the provider returns at that moment.
 */
package unnamed;

import android.app.Activity;
import com.yandex.passport.internal.ui.challenge.ChallengeActivityHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the challenge screens' root slab view (ChallengeActivityHelper) for the activity.
 */
public final class ChallengeUiModule implements Factory<ChallengeActivityHelper> {
  private final Provider<Activity> activityProvider;

  public ChallengeUiModule(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ChallengeActivityHelper get() {
    return newInstance(activityProvider.get());
  }

  public static ChallengeUiModule create(Provider<Activity> activityProvider) {
    return new ChallengeUiModule(activityProvider);
  }

  public static ChallengeActivityHelper newInstance(Activity activity) {
    return new ChallengeActivityHelper(activity);
  }
}
