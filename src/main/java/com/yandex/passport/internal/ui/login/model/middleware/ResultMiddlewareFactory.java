/*
 * Dagger factory for ProcessEventActor, which has no dependencies; the holder keeps a single
 * factory object, while get() constructs a new actor on every call.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class ResultMiddlewareFactory implements Factory<ProcessEventActor> {

    public static ResultMiddlewareFactory create() {
        return ResultMiddlewareHolder.instance();
    }

    public static ProcessEventActor newInstance() {
        return new ProcessEventActor();
    }

    @Override
    public ProcessEventActor get() {
        return newInstance();
    }

    public static final class ResultMiddlewareHolder {
        /**
         * Created during class initialization, on the first instance() call.
         */
        public static final ResultMiddlewareFactory INSTANCE = new ResultMiddlewareFactory();

        public static ResultMiddlewareFactory instance() {
            return INSTANCE;
        }
    }
}
