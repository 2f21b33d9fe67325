/*
 * Builds a SlothLoginController from nine dependencies for Dagger. A factory instance holds one
 * Provider per dependency. On each get() it asks every provider for a value and passes the values
 * to the static newSlothPresenter, which calls the controller constructor. The static create and
 * newSlothPresenter let callers take the same path with or without an instance. Nothing is cached,
 * so whether two get() calls share a dependency depends only on what each Provider returns.
 */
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
 * Field names differ from their types: uiDelegateProvider supplies a SlothUiController,
 * commonErrorsProvider an AuthErrorMapper, and orientationControllerProvider an OrientationLock.
 * get() pairs them with the controller's parameters by position, so the argument order must keep
 * matching the constructor.
 */
public final class SlothPresenterFactory implements Factory<SlothLoginController> {
    public final Provider<Activity> activityProvider;
    public final Provider<SlothUiController> uiDelegateProvider;
    public final Provider<AuthAnalyticsReporter2> eventReporterProvider;
    public final Provider<ApplicationUtils> debugInfoUtilProvider;
    public final Provider<SlothJsApi> jsApiProvider;
    public final Provider<AuthErrorMapper> commonErrorsProvider;
    /**
     * LoginWishSource is the one dependency this factory has beyond SlothPresenterProviderFactory,
     * whose SlothSlab takes the other eight in the same relative order.
     */
    public final Provider<LoginWishSource> wishSourceProvider;
    public final Provider<OrientationLock> orientationControllerProvider;
    public final Provider<CookieCleaner> cookieCleanerProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is created until get().
     */
    public SlothPresenterFactory(
            Provider<Activity> activityProvider,
            Provider<SlothUiController> uiDelegateProvider,
            Provider<AuthAnalyticsReporter2> eventReporterProvider,
            Provider<ApplicationUtils> debugInfoUtilProvider,
            Provider<SlothJsApi> jsApiProvider,
            Provider<AuthErrorMapper> commonErrorsProvider,
            Provider<LoginWishSource> wishSourceProvider,
            Provider<OrientationLock> orientationControllerProvider,
            Provider<CookieCleaner> cookieCleanerProvider
    ) {
        this.activityProvider = activityProvider;
        this.uiDelegateProvider = uiDelegateProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.debugInfoUtilProvider = debugInfoUtilProvider;
        this.jsApiProvider = jsApiProvider;
        this.commonErrorsProvider = commonErrorsProvider;
        this.wishSourceProvider = wishSourceProvider;
        this.orientationControllerProvider = orientationControllerProvider;
        this.cookieCleanerProvider = cookieCleanerProvider;
    }

    /**
     * Static counterpart of the constructor that wraps the given providers in a new factory.
     */
    public static SlothPresenterFactory create(
            Provider<Activity> activityProvider,
            Provider<SlothUiController> uiDelegateProvider,
            Provider<AuthAnalyticsReporter2> eventReporterProvider,
            Provider<ApplicationUtils> debugInfoUtilProvider,
            Provider<SlothJsApi> jsApiProvider,
            Provider<AuthErrorMapper> commonErrorsProvider,
            Provider<LoginWishSource> wishSourceProvider,
            Provider<OrientationLock> orientationControllerProvider,
            Provider<CookieCleaner> cookieCleanerProvider
    ) {
        return new SlothPresenterFactory(
                activityProvider,
                uiDelegateProvider,
                eventReporterProvider,
                debugInfoUtilProvider,
                jsApiProvider,
                commonErrorsProvider,
                wishSourceProvider,
                orientationControllerProvider,
                cookieCleanerProvider
        );
    }

    /**
     * The same nine values go to the SlothLoginController constructor in the same order.
     */
    public static SlothLoginController newSlothPresenter(
            Activity activity,
            SlothUiController uiDelegate,
            AuthAnalyticsReporter2 eventReporter,
            ApplicationUtils debugInfoUtil,
            SlothJsApi jsApi,
            AuthErrorMapper commonErrors,
            LoginWishSource wishSource,
            OrientationLock orientationController,
            CookieCleaner cookieCleaner
    ) {
        return new SlothLoginController(
                activity,
                uiDelegate,
                eventReporter,
                debugInfoUtil,
                jsApi,
                commonErrors,
                wishSource,
                orientationController,
                cookieCleaner
        );
    }

    /**
     * Java evaluates arguments left to right, so the providers are asked in field order, from the
     * activity to the cookie cleaner. A provider that throws stops the build before any later
     * provider is asked. Each successful call returns a new controller.
     */
    @Override
    public SlothLoginController get() {
        return newSlothPresenter(
                activityProvider.get(),
                uiDelegateProvider.get(),
                eventReporterProvider.get(),
                debugInfoUtilProvider.get(),
                jsApiProvider.get(),
                commonErrorsProvider.get(),
                wishSourceProvider.get(),
                orientationControllerProvider.get(),
                cookieCleanerProvider.get()
        );
    }
}
