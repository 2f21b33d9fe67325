/*
 * Assembles a LoginRenderer from ten collaborators: the activity, the LoginSlab, the
 * LoginWishSource, the roundabout and Sloth controllers, the loading view model and presenter, the
 * error and fallback presenters, and a WebViewSlab. Each is held as a provider and resolved only
 * when get() runs, so the renderer receives whatever those providers return at that moment. Every
 * get() builds a new renderer.
 */
package com.yandex.passport.internal.ui.login;

import android.app.Activity;

import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.ui.login.error.ErrorPresenter;
import com.yandex.passport.internal.ui.login.fallback.FallbackPresenter;
import com.yandex.passport.internal.ui.login.loading.LoadingPresenter;
import com.yandex.passport.internal.ui.login.loading.LoadingViewModel;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutSlab;
import com.yandex.passport.internal.ui.login.sloth.SlothLoginController;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoginScreenFactory implements Factory<LoginRenderer> {
    /**
     * All ten provider fields are final and set once by the constructor; none is read before
     * get().
     */
    public final Provider<Activity> activityProvider;

    public final Provider<LoginSlab> uiProvider;

    public final Provider<LoginWishSource> wishSourceProvider;

    public final Provider<RoundaboutSlab> roundaboutProvider;

    public final Provider<SlothLoginController> slothProvider;

    public final Provider<LoadingViewModel> loadingViewProvider;

    public final Provider<LoadingPresenter> loadingPresenterProvider;

    public final Provider<ErrorPresenter> errorPresenterProvider;

    public final Provider<FallbackPresenter> fallbackPresenterProvider;

    public final Provider<WebViewSlab> webViewSlabProvider;

    /**
     * The constructor, create and newInstance list the dependencies in one order; since every type
     * differs, a mismatch fails to compile, but adding a dependency needs matching edits to the
     * fields, constructor, create, get and newInstance.
     */
    public LoginScreenFactory(Provider<Activity> activityProvider, Provider<LoginSlab> uiProvider, Provider<LoginWishSource> wishSourceProvider, Provider<RoundaboutSlab> roundaboutProvider, Provider<SlothLoginController> slothProvider, Provider<LoadingViewModel> loadingViewProvider, Provider<LoadingPresenter> loadingPresenterProvider, Provider<ErrorPresenter> errorPresenterProvider, Provider<FallbackPresenter> fallbackPresenterProvider, Provider<WebViewSlab> webViewSlabProvider) {
        this.activityProvider = activityProvider;
        this.uiProvider = uiProvider;
        this.wishSourceProvider = wishSourceProvider;
        this.roundaboutProvider = roundaboutProvider;
        this.slothProvider = slothProvider;
        this.loadingViewProvider = loadingViewProvider;
        this.loadingPresenterProvider = loadingPresenterProvider;
        this.errorPresenterProvider = errorPresenterProvider;
        this.fallbackPresenterProvider = fallbackPresenterProvider;
        this.webViewSlabProvider = webViewSlabProvider;
    }

    @Override
    public LoginRenderer get() {
        // Providers are asked left to right, activity first and webViewSlab last; if any of them
        // throws, the exception leaves get() and no renderer is made.
        return newInstance(activityProvider.get(), uiProvider.get(), wishSourceProvider.get(), roundaboutProvider.get(), slothProvider.get(), loadingViewProvider.get(), loadingPresenterProvider.get(), errorPresenterProvider.get(), fallbackPresenterProvider.get(), webViewSlabProvider.get());
    }

    /**
     * Same as calling the constructor; the providers stay unresolved until get() is called.
     */
    public static LoginScreenFactory create(Provider<Activity> activityProvider, Provider<LoginSlab> uiProvider, Provider<LoginWishSource> wishSourceProvider, Provider<RoundaboutSlab> roundaboutProvider, Provider<SlothLoginController> slothProvider, Provider<LoadingViewModel> loadingViewProvider, Provider<LoadingPresenter> loadingPresenterProvider, Provider<ErrorPresenter> errorPresenterProvider, Provider<FallbackPresenter> fallbackPresenterProvider, Provider<WebViewSlab> webViewSlabProvider) {
        return new LoginScreenFactory(activityProvider, uiProvider, wishSourceProvider, roundaboutProvider, slothProvider, loadingViewProvider, loadingPresenterProvider, errorPresenterProvider, fallbackPresenterProvider, webViewSlabProvider);
    }

    /**
     * Skips providers entirely and passes the given objects to LoginRenderer in the same order.
     */
    public static LoginRenderer newInstance(Activity activity, LoginSlab ui, LoginWishSource wishSource, RoundaboutSlab roundaboutSlab, SlothLoginController slothLoginController, LoadingViewModel loadingViewModel, LoadingPresenter loadingPresenter, ErrorPresenter errorPresenter, FallbackPresenter fallbackPresenter, WebViewSlab webViewSlab) {
        return new LoginRenderer(activity, ui, wishSource, roundaboutSlab, slothLoginController, loadingViewModel, loadingPresenter, errorPresenter, fallbackPresenter, webViewSlab);
    }
}
