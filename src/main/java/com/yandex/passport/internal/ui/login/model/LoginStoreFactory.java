package com.yandex.passport.internal.ui.login.model;

import com.yandex.passport.internal.ui.login.model.middleware.LoginMiddlewares;
import com.yandex.passport.internal.ui.login.model.middleware.RegistrationMiddlewares;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Assembles a LoginModel from five providers. Go by each field's type parameter, not its name.
 */
public final class LoginStoreFactory implements Factory<LoginModel> {

    public final Provider<LoginReducer> stateProvider;
    public final Provider<RegistrationMiddlewares> middlewareProvider;
    public final Provider<LoginMiddlewares> sideEffectProvider;
    public final Provider<LoginReducer2> eventProvider;
    public final Provider<LoginEventHandler> modelProvider;

    /**
     * Only stores the providers. Nothing is resolved until get(), so a null provider shows up
     * there as a NullPointerException.
     */
    public LoginStoreFactory(
            Provider<LoginReducer> stateProvider,
            Provider<RegistrationMiddlewares> middlewareProvider,
            Provider<LoginMiddlewares> sideEffectProvider,
            Provider<LoginReducer2> eventProvider,
            Provider<LoginEventHandler> modelProvider
    ) {
        this.stateProvider = stateProvider;
        this.middlewareProvider = middlewareProvider;
        this.sideEffectProvider = sideEffectProvider;
        this.eventProvider = eventProvider;
        this.modelProvider = modelProvider;
    }

    public static LoginStoreFactory create(
            Provider<LoginReducer> stateProvider,
            Provider<RegistrationMiddlewares> middlewareProvider,
            Provider<LoginMiddlewares> sideEffectProvider,
            Provider<LoginReducer2> eventProvider,
            Provider<LoginEventHandler> modelProvider
    ) {
        return new LoginStoreFactory(stateProvider, middlewareProvider, sideEffectProvider, eventProvider, modelProvider);
    }

    /**
     * Takes values that are already resolved and passes them on in the LoginModel constructor's
     * order. All five types differ, so swapped arguments do not compile.
     */
    public static LoginModel newInstance(
            LoginReducer stateProvider,
            RegistrationMiddlewares middlewareProvider,
            LoginMiddlewares sideEffectProvider,
            LoginReducer2 eventProvider,
            LoginEventHandler modelProvider
    ) {
        return new LoginModel(stateProvider, middlewareProvider, sideEffectProvider, eventProvider, modelProvider);
    }

    /**
     * Resolves all five providers left to right on each call. If one throws, the later ones are
     * not called and no model is built. Each call yields a new LoginModel.
     */
    @Override
    public LoginModel get() {
        return newInstance(stateProvider.get(), middlewareProvider.get(), sideEffectProvider.get(), eventProvider.get(), modelProvider.get());
    }
}
