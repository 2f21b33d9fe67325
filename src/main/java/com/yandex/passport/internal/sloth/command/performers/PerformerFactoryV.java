/*
 * Supplies FinishCommandPerformer, which needs no inputs; one shared factory, a new performer per
 * get().
 */
package com.yandex.passport.internal.sloth.command.performers;

import dagger.internal.Factory;

public final class PerformerFactoryV implements Factory<FinishCommandPerformer> {

    // Holds the single shared factory instance.
    public static final class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first touched, and reused by every create() call
         * afterwards.
         */
        public static final PerformerFactoryV INSTANCE = new PerformerFactoryV();

        public static PerformerFactoryV instance() {
            return INSTANCE;
        }
    }

    @Override
    public FinishCommandPerformer get() {
        return newInstance();
    }

    public static PerformerFactoryV create() {
        return InstanceHolder.instance();
    }

    public static FinishCommandPerformer newInstance() {
        return new FinishCommandPerformer();
    }
}
