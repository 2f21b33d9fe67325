/*
 * Supplies CloseCommandPerformer2 with no dependencies; create() shares one factory and get()
 * makes a new performer per call.
 */
package com.yandex.passport.internal.sloth.command.performers;

import dagger.internal.Factory;

public final class PerformerFactoryN implements Factory<CloseCommandPerformer2> {

    // Holds the single shared factory instance.
    public static final class InstanceHolder {
        /**
         * Built lazily on first access to InstanceHolder; Java class initialization ensures a
         * single instance.
         */
        public static final PerformerFactoryN INSTANCE = new PerformerFactoryN();

        public static PerformerFactoryN instance() {
            return INSTANCE;
        }
    }

    @Override
    public CloseCommandPerformer2 get() {
        return newInstance();
    }

    public static PerformerFactoryN create() {
        return InstanceHolder.instance();
    }

    public static CloseCommandPerformer2 newInstance() {
        return new CloseCommandPerformer2();
    }
}
