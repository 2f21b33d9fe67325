/*
 * Lets the dependency graph build AttachmentsController. get() resolves the activity from its
 * provider at call time and passes it through newInstance to the constructor, so each call yields
 * a controller bound to whichever activity the provider gives then.
 */
package unnamed;

import android.app.Activity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AttachmentsControllerFactory implements Factory<AttachmentsController> {
    private final Provider<Activity> activityProvider;

    public AttachmentsControllerFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public AttachmentsController get() {
        return newInstance(activityProvider.get());
    }

    public static AttachmentsControllerFactory create(Provider<Activity> activityProvider) {
        return new AttachmentsControllerFactory(activityProvider);
    }

    public static AttachmentsController newInstance(Activity activity) {
        return new AttachmentsController(activity);
    }
}
