/*
 * Dagger factory for AuthErrorMapper. Each get() or create() builds a new mapper, while the
 * factory itself is one shared instance.
 */
package com.yandex.passport.internal.ui;

import dagger.internal.Factory;

public final class AuthErrorMapperFactory implements Factory<AuthErrorMapper> {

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

    /**
     * The nested holder class means INSTANCE is created by class initialisation on the first
     * getInstance() call.
     */
    public static final class InstanceHolder {

        public static final AuthErrorMapperFactory INSTANCE = new AuthErrorMapperFactory();

        public static AuthErrorMapperFactory getInstance() {
            return INSTANCE;
        }
    }
}
