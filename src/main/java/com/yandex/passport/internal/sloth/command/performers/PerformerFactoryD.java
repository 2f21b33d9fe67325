/*
 * Supplies FixedResultCommandPerformer, which takes no dependencies; get() builds a new performer
 * per call.
 */
package com.yandex.passport.internal.sloth.command.performers;

import dagger.internal.Factory;

public final class PerformerFactoryD implements Factory<FixedResultCommandPerformer> {

    // Holds the single shared factory instance.
    public static final class InstanceHolder {
        /**
         * Initialized once, on first use of InstanceHolder, under Java's class-initialization
         * guarantee.
         */
        public static final PerformerFactoryD INSTANCE = new PerformerFactoryD();

        public static PerformerFactoryD instance() {
            return INSTANCE;
        }
    }

    @Override
    public FixedResultCommandPerformer get() {
        return newInstance();
    }

    /**
     * Returns the same factory every time, but the performer it yields is still new on each get().
     */
    public static PerformerFactoryD create() {
        return InstanceHolder.instance();
    }

    public static FixedResultCommandPerformer newInstance() {
        return new FixedResultCommandPerformer();
    }
}
