/*
 * Dagger factory for FinishRegistrationActor, which takes no dependencies; create() always returns
 * the same factory object, and get() makes a fresh actor for each call.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class StateMiddlewareFactory implements Factory<FinishRegistrationActor> {

    public static StateMiddlewareFactory create() {
        return StateMiddlewareHolder.instance();
    }

    public static FinishRegistrationActor newInstance() {
        return new FinishRegistrationActor();
    }

    @Override
    public FinishRegistrationActor get() {
        return newInstance();
    }

    public static final class StateMiddlewareHolder {
        /**
         * Initialized when the holder class is first used.
         */
        public static final StateMiddlewareFactory INSTANCE = new StateMiddlewareFactory();

        public static StateMiddlewareFactory instance() {
            return INSTANCE;
        }
    }
}
