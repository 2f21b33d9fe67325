/*
 * Dagger factory that assembles RegistrationMiddlewares from six parts: three middlewares and
 * three actors, each obtained through its own Provider. In this package EffectMiddlewareFactory,
 * RouterMiddlewareFactory and FlagsMiddlewareFactory build the three middlewares, while
 * StateMiddlewareFactory, ResultMiddlewareFactory and AccountStoreMiddlewareFactory build
 * FinishRegistrationActor, ProcessEventActor and RouteActor. The constructor only keeps the
 * providers; get() resolves them and hands the results, in declaration order, to
 * RegistrationMiddlewares, producing a new bundle each call. LoginStoreFactory then feeds this
 * bundle into LoginModel.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoginMiddlewareFactory implements Factory<RegistrationMiddlewares> {

    /**
     * Six providers, held unresolved until get() runs.
     */
    public final Provider<EffectMiddleware> effectMiddlewareProvider;
    public final Provider<RouterMiddleware> routerMiddlewareProvider;
    public final Provider<FlagsMiddleware> flagsMiddlewareProvider;
    public final Provider<FinishRegistrationActor> finishRegistrationActorProvider;
    public final Provider<ProcessEventActor> processEventActorProvider;
    public final Provider<RouteActor> routeActorProvider;

    public LoginMiddlewareFactory(
            Provider<EffectMiddleware> effectMiddlewareProvider,
            Provider<RouterMiddleware> routerMiddlewareProvider,
            Provider<FlagsMiddleware> flagsMiddlewareProvider,
            Provider<FinishRegistrationActor> finishRegistrationActorProvider,
            Provider<ProcessEventActor> processEventActorProvider,
            Provider<RouteActor> routeActorProvider
    ) {
        this.effectMiddlewareProvider = effectMiddlewareProvider;
        this.routerMiddlewareProvider = routerMiddlewareProvider;
        this.flagsMiddlewareProvider = flagsMiddlewareProvider;
        this.finishRegistrationActorProvider = finishRegistrationActorProvider;
        this.processEventActorProvider = processEventActorProvider;
        this.routeActorProvider = routeActorProvider;
    }

    /**
     * Static entry point that simply forwards the six providers to the constructor.
     */
    public static LoginMiddlewareFactory create(
            Provider<EffectMiddleware> effectMiddlewareProvider,
            Provider<RouterMiddleware> routerMiddlewareProvider,
            Provider<FlagsMiddleware> flagsMiddlewareProvider,
            Provider<FinishRegistrationActor> finishRegistrationActorProvider,
            Provider<ProcessEventActor> processEventActorProvider,
            Provider<RouteActor> routeActorProvider
    ) {
        return new LoginMiddlewareFactory(effectMiddlewareProvider, routerMiddlewareProvider, flagsMiddlewareProvider, finishRegistrationActorProvider, processEventActorProvider, routeActorProvider);
    }

    /**
     * Despite the Provider suffix on these parameter names, each parameter is an already-resolved
     * object; they reach RegistrationMiddlewares in the same order.
     */
    public static RegistrationMiddlewares newInstance(
            EffectMiddleware effectMiddlewareProvider,
            RouterMiddleware routerMiddlewareProvider,
            FlagsMiddleware flagsMiddlewareProvider,
            FinishRegistrationActor finishRegistrationActorProvider,
            ProcessEventActor processEventActorProvider,
            RouteActor routeActorProvider
    ) {
        return new RegistrationMiddlewares(
                effectMiddlewareProvider,
                routerMiddlewareProvider,
                flagsMiddlewareProvider,
                finishRegistrationActorProvider,
                processEventActorProvider,
                routeActorProvider
        );
    }

    @Override
    public RegistrationMiddlewares get() {
        // Java evaluates these arguments left to right, so a provider that throws stops all
        // providers listed after it from being asked and no bundle is built.
        return newInstance(
                effectMiddlewareProvider.get(),
                routerMiddlewareProvider.get(),
                flagsMiddlewareProvider.get(),
                finishRegistrationActorProvider.get(),
                processEventActorProvider.get(),
                routeActorProvider.get()
        );
    }
}
