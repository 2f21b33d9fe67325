package com.yandex.passport.internal.ui.login.sloth;

import android.app.Activity;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.sloth.CookieCleaner;
import com.yandex.passport.internal.sloth.ui.SlothJsApi;
import com.yandex.passport.internal.sloth.ui.SlothUiController;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import com.yandex.passport.internal.ui.OrientationLock;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import com.yandex.passport.internal.util.ApplicationUtils;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new SlothLoginController on every get(). Nothing is cached here, so each call pulls
 * every dependency again and returns a distinct controller.
 */
public final class SlothPresenterFactory implements Factory<SlothLoginController> {
    /**
     * Field names do not match their types: controllerProvider holds an AuthErrorMapper,
     * routerProvider a LoginWishSource, errorMapperProvider an OrientationLock and
     * dependenciesProvider a CookieCleaner. Wire them by type, not by name.
     */
    public final Provider<Activity> activityProvider;
    public final Provider<SlothUiController> uiDelegateProvider;
    public final Provider<AuthAnalyticsReporter2> analyticsProvider;
    public final Provider<ApplicationUtils> dispatchersProvider;
    public final Provider<SlothJsApi> jsApiProvider;
    public final Provider<AuthErrorMapper> controllerProvider;
    public final Provider<LoginWishSource> routerProvider;
    public final Provider<OrientationLock> errorMapperProvider;
    public final Provider<CookieCleaner> dependenciesProvider;

    public SlothPresenterFactory(
            Provider<Activity> activityProvider,
            Provider<SlothUiController> uiDelegateProvider,
            Provider<AuthAnalyticsReporter2> analyticsProvider,
            Provider<ApplicationUtils> dispatchersProvider,
            Provider<SlothJsApi> jsApiProvider,
            Provider<AuthErrorMapper> controllerProvider,
            Provider<LoginWishSource> routerProvider,
            Provider<OrientationLock> errorMapperProvider,
            Provider<CookieCleaner> dependenciesProvider
    ) {
        this.activityProvider = activityProvider;
        this.uiDelegateProvider = uiDelegateProvider;
        this.analyticsProvider = analyticsProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.jsApiProvider = jsApiProvider;
        this.controllerProvider = controllerProvider;
        this.routerProvider = routerProvider;
        this.errorMapperProvider = errorMapperProvider;
        this.dependenciesProvider = dependenciesProvider;
    }

    public static SlothPresenterFactory create(
            Provider<Activity> activityProvider,
            Provider<SlothUiController> uiDelegateProvider,
            Provider<AuthAnalyticsReporter2> analyticsProvider,
            Provider<ApplicationUtils> dispatchersProvider,
            Provider<SlothJsApi> jsApiProvider,
            Provider<AuthErrorMapper> controllerProvider,
            Provider<LoginWishSource> routerProvider,
            Provider<OrientationLock> errorMapperProvider,
            Provider<CookieCleaner> dependenciesProvider
    ) {
        return new SlothPresenterFactory(
                activityProvider,
                uiDelegateProvider,
                analyticsProvider,
                dispatchersProvider,
                jsApiProvider,
                controllerProvider,
                routerProvider,
                errorMapperProvider,
                dependenciesProvider
        );
    }

    /**
     * The same nine values go to the SlothLoginController constructor in the same order. Parameter
     * names here copy the fields, not the types, so check each slot by type when reordering.
     */
    public static SlothLoginController newSlothPresenter(
            Activity activity,
            SlothUiController uiDelegate,
            AuthAnalyticsReporter2 analyticsReporter,
            ApplicationUtils dispatchers,
            SlothJsApi jsApi,
            AuthErrorMapper controller,
            LoginWishSource router,
            OrientationLock errorMapper,
            CookieCleaner dependencies
    ) {
        return new SlothLoginController(
                activity,
                uiDelegate,
                analyticsReporter,
                dispatchers,
                jsApi,
                controller,
                router,
                errorMapper,
                dependencies
        );
    }

    @Override
    public SlothLoginController get() {
        // Each dependency is pulled at call time, in argument order. An exception from any get()
        // stops construction before a controller exists.
        return newSlothPresenter(
                activityProvider.get(),
                uiDelegateProvider.get(),
                analyticsProvider.get(),
                dispatchersProvider.get(),
                jsApiProvider.get(),
                controllerProvider.get(),
                routerProvider.get(),
                errorMapperProvider.get(),
                dependenciesProvider.get()
        );
    }
}
