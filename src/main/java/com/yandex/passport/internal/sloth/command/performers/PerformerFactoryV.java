package com.yandex.passport.internal.sloth.command.performers;

import uc.e_2;

public final class PerformerFactoryV implements e_2<FinishCommandPerformer> {

    // Holds the single shared factory instance.
    public static final class InstanceHolder {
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
