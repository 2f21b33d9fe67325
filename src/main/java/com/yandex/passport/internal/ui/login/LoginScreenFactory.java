package com.yandex.passport.internal.ui.login;

import android.app.Activity;

import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.ui.login.error.ErrorPresenter;
import com.yandex.passport.internal.ui.login.fallback.FallbackPresenter;
import com.yandex.passport.internal.ui.login.loading.LoadingPresenter;
import com.yandex.passport.internal.ui.login.loading.LoadingViewModel;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutSlab;
import com.yandex.passport.internal.ui.login.sloth.SlothLoginController;

import le.a_2;
import uc.e_2;

/**
 * Field names don't match their types. controllerProvider supplies LoginSlab, helperProvider
 * supplies LoginWishSource, and webControllerProvider supplies WebViewSlab.
 */
public final class LoginScreenFactory implements e_2<LoginRenderer> {
    public final a_2<Activity> activityProvider;

    public final a_2<LoginSlab> controllerProvider;

    public final a_2<LoginWishSource> helperProvider;

    public final a_2<RoundaboutSlab> roundaboutProvider;

    public final a_2<SlothLoginController> slothProvider;

    public final a_2<LoadingViewModel> loadingViewProvider;

    public final a_2<LoadingPresenter> loadingPresenterProvider;

    public final a_2<ErrorPresenter> errorPresenterProvider;

    public final a_2<FallbackPresenter> fallbackPresenterProvider;

    public final a_2<WebViewSlab> webControllerProvider;

    public LoginScreenFactory(a_2<Activity> activityProvider, a_2<LoginSlab> controllerProvider, a_2<LoginWishSource> helperProvider, a_2<RoundaboutSlab> roundaboutProvider, a_2<SlothLoginController> slothProvider, a_2<LoadingViewModel> loadingViewProvider, a_2<LoadingPresenter> loadingPresenterProvider, a_2<ErrorPresenter> errorPresenterProvider, a_2<FallbackPresenter> fallbackPresenterProvider, a_2<WebViewSlab> webControllerProvider) {
        this.activityProvider = activityProvider;
        this.controllerProvider = controllerProvider;
        this.helperProvider = helperProvider;
        this.roundaboutProvider = roundaboutProvider;
        this.slothProvider = slothProvider;
        this.loadingViewProvider = loadingViewProvider;
        this.loadingPresenterProvider = loadingPresenterProvider;
        this.errorPresenterProvider = errorPresenterProvider;
        this.fallbackPresenterProvider = fallbackPresenterProvider;
        this.webControllerProvider = webControllerProvider;
    }

    @Override
    public LoginRenderer get() {
        // Java evaluates arguments left to right, so all ten providers are queried in this order
        // before LoginRenderer is built. A new renderer is made on every call.
        return newInstance(activityProvider.get(), controllerProvider.get(), helperProvider.get(), roundaboutProvider.get(), slothProvider.get(), loadingViewProvider.get(), loadingPresenterProvider.get(), errorPresenterProvider.get(), fallbackPresenterProvider.get(), webControllerProvider.get());
    }

    public static LoginScreenFactory create(a_2<Activity> activityProvider, a_2<LoginSlab> controllerProvider, a_2<LoginWishSource> helperProvider, a_2<RoundaboutSlab> roundaboutProvider, a_2<SlothLoginController> slothProvider, a_2<LoadingViewModel> loadingViewProvider, a_2<LoadingPresenter> loadingPresenterProvider, a_2<ErrorPresenter> errorPresenterProvider, a_2<FallbackPresenter> fallbackPresenterProvider, a_2<WebViewSlab> webControllerProvider) {
        return new LoginScreenFactory(activityProvider, controllerProvider, helperProvider, roundaboutProvider, slothProvider, loadingViewProvider, loadingPresenterProvider, errorPresenterProvider, fallbackPresenterProvider, webControllerProvider);
    }

    /**
     * Arguments are passed by position. Their order must match the LoginRenderer constructor
     * exactly, because a reordering there compiles silently wherever two parameters share a type.
     */
    public static LoginRenderer newInstance(Activity activity, LoginSlab controller, LoginWishSource helper, RoundaboutSlab roundaboutSlab, SlothLoginController slothLoginController, LoadingViewModel loadingViewModel, LoadingPresenter loadingPresenter, ErrorPresenter errorPresenter, FallbackPresenter fallbackPresenter, WebViewSlab webControllerProvider) {
        return new LoginRenderer(activity, controller, helper, roundaboutSlab, slothLoginController, loadingViewModel, loadingPresenter, errorPresenter, fallbackPresenter, webControllerProvider);
    }
}
