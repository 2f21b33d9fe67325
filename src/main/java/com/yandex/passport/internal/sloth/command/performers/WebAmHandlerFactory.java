/*
 * Supplies WebAmEulaCommandPerformer wrapping the WebAmEulaSupport read from webAmProvider; each
 * get() reads it again and returns a new performer.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class WebAmHandlerFactory implements Factory<WebAmEulaCommandPerformer> {
    public final Provider<WebAmEulaSupport> webAmProvider;

    public WebAmHandlerFactory(Provider<WebAmEulaSupport> webAmProvider) {
        this.webAmProvider = webAmProvider;
    }

    @Override
    public WebAmEulaCommandPerformer get() {
        return newInstance(this.webAmProvider.get());
    }

    /**
     * Stores the provider only, so WebAmEulaSupport is first requested inside get().
     */
    public static WebAmHandlerFactory create(Provider<WebAmEulaSupport> webAmProvider) {
        return new WebAmHandlerFactory(webAmProvider);
    }

    public static WebAmEulaCommandPerformer newInstance(WebAmEulaSupport webAmEulaSupport) {
        return new WebAmEulaCommandPerformer(webAmEulaSupport);
    }
}
