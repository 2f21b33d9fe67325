/*
 * Dagger factory for ChallengeFinishMiddleware, which needs no dependencies; one factory object is
 * shared through the holder, and each get() returns a new middleware.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class ActionMiddlewareFactory implements Factory<ChallengeFinishMiddleware> {

    public static ActionMiddlewareFactory create() {
        return ActionMiddlewareHolder.instance();
    }

    public static ChallengeFinishMiddleware newInstance() {
        return new ChallengeFinishMiddleware();
    }

    @Override
    public ChallengeFinishMiddleware get() {
        return newInstance();
    }

    public static final class ActionMiddlewareHolder {
        /**
         * Created the first time the holder class is initialized, that is, on the first instance()
         * call.
         */
        public static final ActionMiddlewareFactory INSTANCE = new ActionMiddlewareFactory();

        public static ActionMiddlewareFactory instance() {
            return INSTANCE;
        }
    }
}
