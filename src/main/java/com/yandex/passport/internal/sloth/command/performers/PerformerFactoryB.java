/*
 * Supplies NotImplementedCommandPerformer, which needs no dependencies; every get() builds a new
 * one, while create() returns one shared factory.
 */
package com.yandex.passport.internal.sloth.command.performers;

import dagger.internal.Factory;

public final class PerformerFactoryB implements Factory<NotImplementedCommandPerformer> {

    // Holds the single shared factory instance.
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used; Java class initialization runs this once,
         * even if several threads call create() together.
         */
        public static final PerformerFactoryB INSTANCE = new PerformerFactoryB();

        public static PerformerFactoryB instance() {
            return INSTANCE;
        }
    }

    @Override
    public NotImplementedCommandPerformer get() {
        return newInstance();
    }

    public static PerformerFactoryB create() {
        return InstanceHolder.instance();
    }

    public static NotImplementedCommandPerformer newInstance() {
        return new NotImplementedCommandPerformer();
    }
}
