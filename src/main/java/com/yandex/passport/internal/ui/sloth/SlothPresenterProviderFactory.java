package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.sloth.CookieCleaner;
import com.yandex.passport.internal.sloth.ui.SlothJsApi;
import com.yandex.passport.internal.sloth.ui.SlothUiController;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import com.yandex.passport.internal.ui.OrientationLock;
import com.yandex.passport.internal.util.ApplicationUtils;

import le.a_2;
import uc.e_2;

/**
 * Builds a new SlothSlab on every get() and caches nothing. Callers that need one shared slab must
 * keep the instance themselves.
 */
public final class SlothPresenterProviderFactory implements e_2<SlothSlab> {
    /**
     * This is the dependency set of the login SlothPresenterFactory without LoginWishSource. Here
     * the names do match their types.
     */
    public final a_2<Activity> activity;
    public final a_2<SlothUiController> uiController;
    public final a_2<AuthAnalyticsReporter2> analyticsReporter;
    public final a_2<ApplicationUtils> applicationUtils;
    public final a_2<SlothJsApi> jsApi;
    public final a_2<AuthErrorMapper> errorMapper;
    public final a_2<OrientationLock> orientationLock;
    public final a_2<CookieCleaner> cookieCleaner;

    public SlothPresenterProviderFactory(
            a_2<Activity> activity,
            a_2<SlothUiController> uiController,
            a_2<AuthAnalyticsReporter2> analyticsReporter,
            a_2<ApplicationUtils> applicationUtils,
            a_2<SlothJsApi> jsApi,
            a_2<AuthErrorMapper> errorMapper,
            a_2<OrientationLock> orientationLock,
            a_2<CookieCleaner> cookieCleaner
    ) {
        this.activity = activity;
        this.uiController = uiController;
        this.analyticsReporter = analyticsReporter;
        this.applicationUtils = applicationUtils;
        this.jsApi = jsApi;
        this.errorMapper = errorMapper;
        this.orientationLock = orientationLock;
        this.cookieCleaner = cookieCleaner;
    }

    public static SlothPresenterProviderFactory create(
            a_2<Activity> activity,
            a_2<SlothUiController> uiController,
            a_2<AuthAnalyticsReporter2> analyticsReporter,
            a_2<ApplicationUtils> applicationUtils,
            a_2<SlothJsApi> jsApi,
            a_2<AuthErrorMapper> errorMapper,
            a_2<OrientationLock> orientationLock,
            a_2<CookieCleaner> cookieCleaner
    ) {
        return new SlothPresenterProviderFactory(
                activity,
                uiController,
                analyticsReporter,
                applicationUtils,
                jsApi,
                errorMapper,
                orientationLock,
                cookieCleaner
        );
    }

    /**
     * Arguments go to the SlothSlab constructor in this order. Keep this order in line with the
     * one get() uses.
     */
    public static SlothSlab providePresenter(
            Activity activity,
            SlothUiController uiController,
            AuthAnalyticsReporter2 analyticsReporter,
            ApplicationUtils applicationUtils,
            SlothJsApi jsApi,
            AuthErrorMapper errorMapper,
            OrientationLock orientationLock,
            CookieCleaner cookieCleaner
    ) {
        return new SlothSlab(
                activity,
                uiController,
                analyticsReporter,
                applicationUtils,
                jsApi,
                errorMapper,
                orientationLock,
                cookieCleaner
        );
    }

    @Override
    public SlothSlab get() {
        // Dependencies are pulled at call time, in argument order. An exception from any get()
        // stops construction before a SlothSlab exists.
        return providePresenter(
                activity.get(),
                uiController.get(),
                analyticsReporter.get(),
                applicationUtils.get(),
                jsApi.get(),
                errorMapper.get(),
                orientationLock.get(),
                cookieCleaner.get()
        );
    }
}
