package com.yandex.passport.internal.sloth.command.performers;

import android.content.Context;
import le.a_2;
import uc.e_2;

/**
 * Supplies DeviceInfoCommandPerformer. The Context comes from contextProvider on each get(), and
 * every call returns a new performer. Nothing is read when the factory is constructed.
 */
public final class ContextHandlerFactory implements e_2<DeviceInfoCommandPerformer> {
    public final a_2<Context> contextProvider;

    public ContextHandlerFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceInfoCommandPerformer get() {
        return newInstance(this.contextProvider.get());
    }

    public static ContextHandlerFactory create(a_2<Context> contextProvider) {
        return new ContextHandlerFactory(contextProvider);
    }

    public static DeviceInfoCommandPerformer newInstance(Context context) {
        return new DeviceInfoCommandPerformer(context);
    }
}
