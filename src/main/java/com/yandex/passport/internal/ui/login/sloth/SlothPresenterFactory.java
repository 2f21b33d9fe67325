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

import le.a_2;
import uc.e_2;

/**
 * Builds a new SlothLoginController on every get(). Nothing is cached here, so each call pulls
 * every dependency again and returns a distinct controller.
 */
public final class SlothPresenterFactory implements e_2<SlothLoginController> {
    /**
     * Field names do not match their types: controllerProvider holds an AuthErrorMapper,
     * routerProvider a LoginWishSource, errorMapperProvider an OrientationLock and
     * dependenciesProvider a CookieCleaner. Wire them by type, not by name.
     */
    public final a_2<Activity> activityProvider;
    public final a_2<SlothUiController> uiDelegateProvider;
    public final a_2<AuthAnalyticsReporter2> analyticsProvider;
    public final a_2<ApplicationUtils> dispatchersProvider;
    public final a_2<SlothJsApi> jsApiProvider;
    public final a_2<AuthErrorMapper> controllerProvider;
    public final a_2<LoginWishSource> routerProvider;
    public final a_2<OrientationLock> errorMapperProvider;
    public final a_2<CookieCleaner> dependenciesProvider;

    public SlothPresenterFactory(
            a_2<Activity> activityProvider,
            a_2<SlothUiController> uiDelegateProvider,
            a_2<AuthAnalyticsReporter2> analyticsProvider,
            a_2<ApplicationUtils> dispatchersProvider,
            a_2<SlothJsApi> jsApiProvider,
            a_2<AuthErrorMapper> controllerProvider,
            a_2<LoginWishSource> routerProvider,
            a_2<OrientationLock> errorMapperProvider,
            a_2<CookieCleaner> dependenciesProvider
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
            a_2<Activity> activityProvider,
            a_2<SlothUiController> uiDelegateProvider,
            a_2<AuthAnalyticsReporter2> analyticsProvider,
            a_2<ApplicationUtils> dispatchersProvider,
            a_2<SlothJsApi> jsApiProvider,
            a_2<AuthErrorMapper> controllerProvider,
            a_2<LoginWishSource> routerProvider,
            a_2<OrientationLock> errorMapperProvider,
            a_2<CookieCleaner> dependenciesProvider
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
