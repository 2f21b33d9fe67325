/*
 * Dagger factory for SelectChildMiddleware, which takes no dependencies; create() returns one
 * shared factory object, and each get() builds a new middleware.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class ResetMiddlewareFactory implements Factory<SelectChildMiddleware> {

    public static ResetMiddlewareFactory create() {
        return ResetMiddlewareHolder.instance();
    }

    public static SelectChildMiddleware newInstance() {
        return new SelectChildMiddleware();
    }

    @Override
    public SelectChildMiddleware get() {
        return newInstance();
    }

    public static final class ResetMiddlewareHolder {
        /**
         * Initialized once, on the first access to this holder class.
         */
        public static final ResetMiddlewareFactory INSTANCE = new ResetMiddlewareFactory();

        public static ResetMiddlewareFactory instance() {
            return INSTANCE;
        }
    }
}
