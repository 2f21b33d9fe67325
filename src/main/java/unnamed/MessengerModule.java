/*
 * Provider methods for the messenger activity scope. Most of them return their argument unchanged
 * under an interface or supertype. Others build new objects: a ClipboardController, an
 * ActivityAnalyticsImpl, a RouterProxyImpl and a navigator. Every method rejects null arguments
 * through Intrinsics. provideNavigator builds a FragmentStackNavigator only for a
 * MessengerActivity and otherwise returns the empty navigator; provideRouterProxy combines the
 * activity with whichever navigator it receives.
 */
package unnamed;

import android.app.Activity;

import com.yandex.messaging.action.MessagingActionPerformer;
import com.yandex.messaging.action.MessagingActionPerformerImpl;
import com.yandex.messaging.activity.MessengerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MessengerModule {

    /**
     * Single shared module instance; the module has no state.
     */
    public static final MessengerModule INSTANCE = new MessengerModule();

    /**
     * Exposes the same activity object as a plain Activity.
     */
    public final Activity provideActivity(BaseMessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity;
    }

    /**
     * Exposes the same activity again, typed as androidx.appcompat.app.b.
     */
    public final androidx.appcompat.app.b provideAppCompatActivity(BaseMessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity;
    }

    /**
     * Narrows a MessengerActivity to the BaseMessengerActivity that the other methods take.
     */
    public final BaseMessengerActivity provideActivityHost(MessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity;
    }

    /**
     * Builds a new ClipboardController around the activity on each call.
     */
    public final ClipboardController provideActivityController(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return new ClipboardController(activity);
    }

    /**
     * Router resolves to MessengerRouter, which bindRouterImpl in turn resolves to
     * MessengerRouterImpl.
     */
    public final Router bindRouter(MessengerRouter router) {
        Intrinsics.checkNotNullParameter(router, "router");
        return router;
    }

    public final MessengerRouter bindRouterImpl(MessengerRouterImpl impl) {
        Intrinsics.checkNotNullParameter(impl, "impl");
        return impl;
    }

    public final MessagingActionPerformer bindActionPerformer(MessagingActionPerformerImpl performer) {
        Intrinsics.checkNotNullParameter(performer, "performer");
        return performer;
    }

    /**
     * Binds the Store interface to StoreImpl.
     */
    public final Store bindStore(StoreImpl impl) {
        Intrinsics.checkNotNullParameter(impl, "impl");
        return impl;
    }

    /**
     * Binds UriIntentHandler to UriIntentHandlerImpl.
     */
    public final UriIntentHandler bindScreen(UriIntentHandlerImpl impl) {
        Intrinsics.checkNotNullParameter(impl, "impl");
        return impl;
    }

    public final ActivityAnalytics provideActivityAnalytics(Activity activity, Analytics2 analytics) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(analytics, "analytics");

        // Builds a new ActivityAnalyticsImpl on each call.
        return new ActivityAnalyticsImpl(activity, analytics);
    }

    public final NavigatorContract provideNavigator(BaseMessengerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // This type check guards MessengerComponentProvider's cast. Any other
        // BaseMessengerActivity gets NavigatorContract.Empty.INSTANCE.
        if (activity instanceof MessengerActivity) {
            // MessageActionHandler is passed to the navigator for screen reporting, and the
            // component provider is passed so it can look up the activity component.
            return new FragmentStackNavigator(activity, MessageActionHandler.INSTANCE, new MessengerComponentProvider(activity));
        }
        return NavigatorContract.Empty.INSTANCE;
    }

    public final RouterProxy provideRouterProxy(Activity activity, NavigatorContract navigator) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        // Builds a new RouterProxyImpl over this activity and the navigator.
        return new RouterProxyImpl(activity, navigator);
    }
}
