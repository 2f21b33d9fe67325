/*
 * Dagger factory for LoginEventHandler, which takes no dependencies; create() returns one shared
 * factory, and get() constructs a new handler each time, so two get() calls give two distinct
 * handlers.
 */
package com.yandex.passport.internal.ui.login.model;

import dagger.internal.Factory;

public final class LoginModelFactory implements Factory<LoginEventHandler> {

    public static LoginModelFactory create() {
        return LoginModelHolder.instance();
    }

    public static LoginEventHandler newInstance() {
        return new LoginEventHandler();
    }

    @Override
    public LoginEventHandler get() {
        return newInstance();
    }

    public static final class LoginModelHolder {
        public static final LoginModelFactory INSTANCE = new LoginModelFactory();

        public static LoginModelFactory instance() {
            return INSTANCE;
        }
    }
}
