package com.yandex.passport.internal.ui;

import uc.e_2;

/**
 * Returns a fresh mapper on every call; no instance is cached, so callers never share one.
 */
public final class AuthErrorMapperFactory implements e_2<AuthErrorMapper> {

    @Override
    public AuthErrorMapper get() {
        return create();
    }

    public static AuthErrorMapperFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static AuthErrorMapper create() {
        return new AuthErrorMapper();
    }

    public static final class InstanceHolder {

        public static final AuthErrorMapperFactory INSTANCE = new AuthErrorMapperFactory();

        public static AuthErrorMapperFactory getInstance() {
            return INSTANCE;
        }
    }
}
