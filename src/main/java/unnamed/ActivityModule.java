/*
 * A single shared instance of a stateless class whose methods each build one object of the
 * activity component from what they are given. The methods chain by type: the activity is cast to
 * MessengerActivity, the router is built on that activity, the action performer takes a
 * MessengerRouter, and the intent handler takes the link parser and the performer. The fragment
 * factory gets the finished component itself.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentFactory;

import com.yandex.messaging.R;
import com.yandex.messaging.action.MessagingActionPerformer;
import com.yandex.messaging.action.MessagingActionPerformerImpl;
import com.yandex.messaging.activity.MessengerActivity;

import kotlinx.coroutines.CompletableDeferredKt;

/** How the activity component's objects are made. */
public final class ActivityModule {
    public static final ActivityModule INSTANCE = new ActivityModule();

    public MessengerActivity provideMessengerActivity(Activity activity) {
        // The cast throws ClassCastException for any other activity, so this graph can be built
        // only for a MessengerActivity.
        return (MessengerActivity) activity;
    }

    public MessengerActivityRouter provideRouter(MessengerActivity activity) {
        return new MessengerActivityRouter(activity);
    }

    public MessagingActionPerformer provideActionPerformer(MessengerRouter router) {
        return new MessagingActionPerformerImpl(router);
    }

    /**
     * The environment is read at each parse, from the host's configuration as it is then; the web
     * hosts are those of the resource messaging_ui_link_hosts.
     */
    public MessagingLinkParser provideLinkParser(AppComponent appComponent) {
        return new MessagingLinkParser(() -> new MessagingEnvironment(
                appComponent.sdkConfig().getHostInfoResolver().resolveEnvironment(appComponent.context()),
                appComponent.context().getResources().getStringArray(R.array.messaging_ui_link_hosts)));
    }

    public ActivityIntentHandler provideIntentHandler(MessagingLinkParser linkParser, MessagingActionPerformer performer) {
        return new ActivityIntentHandler(linkParser, performer);
    }

    public FragmentFactory provideFragmentFactory(Activity activity, ActivityComponent component) {
        // CompletableDeferred(component) is already complete, so the fragment factory has the
        // component at once and never waits for it.
        return new DeferredFragmentFactory(activity, CompletableDeferredKt.CompletableDeferred(component));
    }
}
