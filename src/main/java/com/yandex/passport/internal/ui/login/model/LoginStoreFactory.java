/*
 * Dagger factory that builds a LoginModel from two reducers, two middleware bundles and an event
 * handler, each taken from its own Provider. In this package LoginStateFactory builds
 * LoginReducer, LoginMiddlewareFactory builds RegistrationMiddlewares, LoginViewModelFactory
 * builds LoginMiddlewares, LoginEventFactory builds LoginReducer2 and LoginModelFactory builds
 * LoginEventHandler. The providers are only stored at construction and are queried inside get(),
 * so each get() asks all five again and returns a new LoginModel.
 */
package com.yandex.passport.internal.ui.login.model;

import com.yandex.passport.internal.ui.login.model.middleware.LoginMiddlewares;
import com.yandex.passport.internal.ui.login.model.middleware.RegistrationMiddlewares;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Assembles a LoginModel from five providers.
 */
public final class LoginStoreFactory implements Factory<LoginModel> {

    /**
     * These hold providers, not resolved objects, so nothing is built until get() runs.
     */
    public final Provider<LoginReducer> reducerProvider;
    public final Provider<RegistrationMiddlewares> actorsProvider;
    public final Provider<LoginMiddlewares> middlewaresProvider;
    public final Provider<LoginReducer2> wishMapperProvider;
    public final Provider<LoginEventHandler> eventsProvider;

    public LoginStoreFactory(
            Provider<LoginReducer> reducerProvider,
            Provider<RegistrationMiddlewares> actorsProvider,
            Provider<LoginMiddlewares> middlewaresProvider,
            Provider<LoginReducer2> wishMapperProvider,
            Provider<LoginEventHandler> eventsProvider
    ) {
        this.reducerProvider = reducerProvider;
        this.actorsProvider = actorsProvider;
        this.middlewaresProvider = middlewaresProvider;
        this.wishMapperProvider = wishMapperProvider;
        this.eventsProvider = eventsProvider;
    }

    public static LoginStoreFactory create(
            Provider<LoginReducer> reducerProvider,
            Provider<RegistrationMiddlewares> actorsProvider,
            Provider<LoginMiddlewares> middlewaresProvider,
            Provider<LoginReducer2> wishMapperProvider,
            Provider<LoginEventHandler> eventsProvider
    ) {
        return new LoginStoreFactory(reducerProvider, actorsProvider, middlewaresProvider, wishMapperProvider, eventsProvider);
    }

    /**
     * Lets a caller that already holds all five parts build a LoginModel without providers; the
     * arguments go to LoginModel's constructor in this same order.
     */
    public static LoginModel newInstance(
            LoginReducer reducer,
            RegistrationMiddlewares actors,
            LoginMiddlewares middlewares,
            LoginReducer2 wishMapper,
            LoginEventHandler events
    ) {
        return new LoginModel(reducer, actors, middlewares, wishMapper, events);
    }

    @Override
    public LoginModel get() {
        // Providers are resolved left to right, so if an earlier provider throws, the later ones
        // are never asked and no LoginModel is built.
        return newInstance(reducerProvider.get(), actorsProvider.get(), middlewaresProvider.get(), wishMapperProvider.get(), eventsProvider.get());
    }
}
