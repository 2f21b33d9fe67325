/*
 * Builds a SlothSlab from eight dependencies for Dagger. Each get() asks every Provider once, in
 * field order, and hands the values to the static providePresenter, which passes them in the same
 * order to the SlothSlab constructor. The result is not cached, so each get() yields a new
 * SlothSlab. SlothJsBridgeFactory takes a Provider of SlothSlab, a type this factory can serve.
 */
package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.sloth.CookieCleaner;
import com.yandex.passport.internal.sloth.ui.SlothJsApi;
import com.yandex.passport.internal.sloth.ui.SlothUiController;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import com.yandex.passport.internal.ui.OrientationLock;
import com.yandex.passport.internal.util.ApplicationUtils;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * get() and providePresenter both list the values in this order. Those two argument lists must
 * stay aligned with the SlothSlab constructor, because matching is by position, not by name.
 */
public final class SlothPresenterProviderFactory implements Factory<SlothSlab> {
    public final Provider<Activity> activity;
    public final Provider<SlothUiController> uiController;
    public final Provider<AuthAnalyticsReporter2> analyticsReporter;
    public final Provider<ApplicationUtils> applicationUtils;
    public final Provider<SlothJsApi> jsApi;
    public final Provider<AuthErrorMapper> errorMapper;
    public final Provider<OrientationLock> orientationLock;
    public final Provider<CookieCleaner> cookieCleaner;

    /**
     * Stores the providers without calling them, so nothing is resolved until get().
     */
    public SlothPresenterProviderFactory(
            Provider<Activity> activity,
            Provider<SlothUiController> uiController,
            Provider<AuthAnalyticsReporter2> analyticsReporter,
            Provider<ApplicationUtils> applicationUtils,
            Provider<SlothJsApi> jsApi,
            Provider<AuthErrorMapper> errorMapper,
            Provider<OrientationLock> orientationLock,
            Provider<CookieCleaner> cookieCleaner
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

    /**
     * Static counterpart of the constructor.
     */
    public static SlothPresenterProviderFactory create(
            Provider<Activity> activity,
            Provider<SlothUiController> uiController,
            Provider<AuthAnalyticsReporter2> analyticsReporter,
            Provider<ApplicationUtils> applicationUtils,
            Provider<SlothJsApi> jsApi,
            Provider<AuthErrorMapper> errorMapper,
            Provider<OrientationLock> orientationLock,
            Provider<CookieCleaner> cookieCleaner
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
     * Takes values that are already resolved, so a caller holding instances can build a SlothSlab
     * without any Provider.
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

    /**
     * A provider that throws aborts the build, and the providers after it are never asked.
     */
    @Override
    public SlothSlab get() {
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
