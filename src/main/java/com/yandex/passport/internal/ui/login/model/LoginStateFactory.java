/*
 * Dagger factory for LoginReducer, which has no dependencies; create() always returns the same
 * factory object, while get() makes a fresh reducer for each call.
 */
package com.yandex.passport.internal.ui.login.model;

import dagger.internal.Factory;

public final class LoginStateFactory implements Factory<LoginReducer> {

    public static LoginStateFactory create() {
        return LoginStateHolder.instance();
    }

    public static LoginReducer newInstance() {
        return new LoginReducer();
    }

    @Override
    public LoginReducer get() {
        return newInstance();
    }

    public static final class LoginStateHolder {
        /**
         * Initialized lazily, on first access to the holder class.
         */
        public static final LoginStateFactory INSTANCE = new LoginStateFactory();

        public static LoginStateFactory instance() {
            return INSTANCE;
        }
    }
}
