package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport;
import le.a_2;
import uc.e_2;

/**
 * Supplies WebAmEulaCommandPerformer. It reads WebAmEulaSupport from webAmProvider on every get()
 * and wraps it in a new performer, so performers share that value only if the provider returns the
 * same instance.
 */
public final class WebAmHandlerFactory implements e_2<WebAmEulaCommandPerformer> {
    public final a_2<WebAmEulaSupport> webAmProvider;

    public WebAmHandlerFactory(a_2<WebAmEulaSupport> webAmProvider) {
        this.webAmProvider = webAmProvider;
    }

    @Override
    public WebAmEulaCommandPerformer get() {
        return newInstance(this.webAmProvider.get());
    }

    public static WebAmHandlerFactory create(a_2<WebAmEulaSupport> webAmProvider) {
        return new WebAmHandlerFactory(webAmProvider);
    }

    public static WebAmEulaCommandPerformer newInstance(WebAmEulaSupport webAmEulaSupport) {
        return new WebAmEulaCommandPerformer(webAmEulaSupport);
    }
}
