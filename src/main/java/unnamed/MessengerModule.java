package unnamed;

import android.app.Activity;

import com.yandex.messaging.action.MessagingActionPerformer;
import com.yandex.messaging.action.MessagingActionPerformerImpl;
import com.yandex.messaging.activity.MessengerActivity;

/**
 * Most methods bind an implementation to the type it is provided as, by returning the argument
 * unchanged.
 */
public final class MessengerModule {

    public static final MessengerModule INSTANCE = new MessengerModule();

    public final Activity provideActivity(BaseMessengerActivity activity) {
        ei6.f(activity, "activity");
        return activity;
    }

    public final androidx.appcompat.app.b provideAppCompatActivity(BaseMessengerActivity activity) {
        ei6.f(activity, "activity");
        return activity;
    }

    public final BaseMessengerActivity provideActivityHost(MessengerActivity activity) {
        ei6.f(activity, "activity");
        return activity;
    }

    public final ClipboardController provideActivityController(Activity activity) {
        ei6.f(activity, "activity");
        // Each call builds a new ClipboardController; nothing is kept here.
        return new ClipboardController(activity);
    }

    public final Router bindRouter(MessengerRouter router) {
        ei6.f(router, "router");
        return router;
    }

    public final MessengerRouter bindRouterImpl(MessengerRouterImpl impl) {
        ei6.f(impl, "impl");
        return impl;
    }

    public final MessagingActionPerformer bindActionPerformer(MessagingActionPerformerImpl performer) {
        ei6.f(performer, "performer");
        return performer;
    }

    public final Store bindStore(StoreImpl impl) {
        ei6.f(impl, "impl");
        return impl;
    }

    public final UriIntentHandler bindScreen(UriIntentHandlerImpl impl) {
        ei6.f(impl, "impl");
        return impl;
    }

    public final ActivityAnalytics provideActivityAnalytics(Activity activity, Analytics2 analytics) {
        ei6.f(activity, "activity");
        ei6.f(analytics, "analytics");

        return new ActivityAnalyticsImpl(activity, analytics);
    }

    public final NavigatorContract provideNavigator(BaseMessengerActivity activity) {
        ei6.f(activity, "activity");
        // Only MessengerActivity gets a working navigator. MessengerComponentProvider casts its
        // activity to MessengerActivity, so it must stay inside this check. Other hosts get
        // NavigatorContract.Empty.INSTANCE.
        if (activity instanceof MessengerActivity) {
            return new FragmentStackNavigator(activity, MessageActionHandler.INSTANCE, new MessengerComponentProvider(activity));
        }
        return NavigatorContract.Empty.INSTANCE;
    }

    public final RouterProxy provideRouterProxy(Activity activity, NavigatorContract navigator) {
        ei6.f(activity, "activity");
        ei6.f(navigator, "navigator");
        return new RouterProxyImpl(activity, navigator);
    }
}
