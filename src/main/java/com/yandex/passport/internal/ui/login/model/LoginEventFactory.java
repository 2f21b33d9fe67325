/*
 * Dagger factory for LoginReducer2, which takes no dependencies; create() hands out one shared
 * factory object, while get() builds a new reducer on every call.
 */
package com.yandex.passport.internal.ui.login.model;

import dagger.internal.Factory;

public final class LoginEventFactory implements Factory<LoginReducer2> {

    public static LoginEventFactory create() {
        return LoginEventHolder.instance();
    }

    public static LoginReducer2 newInstance() {
        return new LoginReducer2();
    }

    @Override
    public LoginReducer2 get() {
        return newInstance();
    }

    public static final class LoginEventHolder {
        /**
         * Built once, when the JVM first initializes this holder class on the first instance()
         * call.
         */
        public static final LoginEventFactory INSTANCE = new LoginEventFactory();

        public static LoginEventFactory instance() {
            return INSTANCE;
        }
    }
}
