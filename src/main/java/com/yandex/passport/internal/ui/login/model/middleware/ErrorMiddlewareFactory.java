/*
 * Dagger factory for SelectAccountMiddleware, which takes no dependencies; create() returns a
 * single shared factory and get() builds a new middleware each time.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class ErrorMiddlewareFactory implements Factory<SelectAccountMiddleware> {

    public static ErrorMiddlewareFactory create() {
        return ErrorMiddlewareHolder.instance();
    }

    public static SelectAccountMiddleware newInstance() {
        return new SelectAccountMiddleware();
    }

    @Override
    public SelectAccountMiddleware get() {
        return newInstance();
    }

    public static final class ErrorMiddlewareHolder {
        /**
         * Initialized once, when the holder class is first accessed.
         */
        public static final ErrorMiddlewareFactory INSTANCE = new ErrorMiddlewareFactory();

        public static ErrorMiddlewareFactory instance() {
            return INSTANCE;
        }
    }
}
