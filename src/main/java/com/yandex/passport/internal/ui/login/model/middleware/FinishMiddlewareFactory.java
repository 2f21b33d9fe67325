/*
 * Dagger factory for ProcessFallbackResultMiddleware, which has no dependencies; the holder keeps
 * one factory object, while every get() call constructs a separate middleware instance.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class FinishMiddlewareFactory implements Factory<ProcessFallbackResultMiddleware> {

    public static FinishMiddlewareFactory create() {
        return FinishMiddlewareHolder.instance();
    }

    public static ProcessFallbackResultMiddleware newInstance() {
        return new ProcessFallbackResultMiddleware();
    }

    @Override
    public ProcessFallbackResultMiddleware get() {
        return newInstance();
    }

    public static final class FinishMiddlewareHolder {
        /**
         * Set up by class initialization on the first instance() call.
         */
        public static final FinishMiddlewareFactory INSTANCE = new FinishMiddlewareFactory();

        public static FinishMiddlewareFactory instance() {
            return INSTANCE;
        }
    }
}
