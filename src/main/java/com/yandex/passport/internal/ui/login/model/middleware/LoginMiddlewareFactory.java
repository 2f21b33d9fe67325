package com.yandex.passport.internal.ui.login.model.middleware;

import le.a_2;
import uc.e_2;

/**
 * Produces RegistrationMiddlewares, bundling six collaborators: the effect, router and flags
 * middlewares and the finish-registration, process-event and route actors.
 */
public final class LoginMiddlewareFactory implements e_2<RegistrationMiddlewares> {

    public final a_2<EffectMiddleware> effectMiddlewareProvider;
    public final a_2<RouterMiddleware> routerMiddlewareProvider;
    public final a_2<FlagsMiddleware> flagsMiddlewareProvider;
    public final a_2<FinishRegistrationActor> finishRegistrationActorProvider;
    public final a_2<ProcessEventActor> processEventActorProvider;
    public final a_2<RouteActor> routeActorProvider;

    /**
     * Only stores the six providers. None is resolved until get().
     */
    public LoginMiddlewareFactory(
            a_2<EffectMiddleware> effectMiddlewareProvider,
            a_2<RouterMiddleware> routerMiddlewareProvider,
            a_2<FlagsMiddleware> flagsMiddlewareProvider,
            a_2<FinishRegistrationActor> finishRegistrationActorProvider,
            a_2<ProcessEventActor> processEventActorProvider,
            a_2<RouteActor> routeActorProvider
    ) {
        this.effectMiddlewareProvider = effectMiddlewareProvider;
        this.routerMiddlewareProvider = routerMiddlewareProvider;
        this.flagsMiddlewareProvider = flagsMiddlewareProvider;
        this.finishRegistrationActorProvider = finishRegistrationActorProvider;
        this.processEventActorProvider = processEventActorProvider;
        this.routeActorProvider = routeActorProvider;
    }

    public static LoginMiddlewareFactory create(
            a_2<EffectMiddleware> effectMiddlewareProvider,
            a_2<RouterMiddleware> routerMiddlewareProvider,
            a_2<FlagsMiddleware> flagsMiddlewareProvider,
            a_2<FinishRegistrationActor> finishRegistrationActorProvider,
            a_2<ProcessEventActor> processEventActorProvider,
            a_2<RouteActor> routeActorProvider
    ) {
        return new LoginMiddlewareFactory(effectMiddlewareProvider, routerMiddlewareProvider, flagsMiddlewareProvider, finishRegistrationActorProvider, processEventActorProvider, routeActorProvider);
    }

    /**
     * Passes the six values through in the RegistrationMiddlewares constructor's order. The types
     * all differ, so a reordered call does not compile.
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

    /**
     * Resolves the providers in declaration order on every call, effect first and route last. If
     * any one throws, the rest are skipped and nothing is built.
     */
    @Override
    public RegistrationMiddlewares get() {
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
