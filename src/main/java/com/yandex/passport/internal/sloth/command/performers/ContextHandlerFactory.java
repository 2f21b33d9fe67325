/*
 * Supplies DeviceInfoCommandPerformer built from an Android Context, which is fetched from
 * contextProvider on every get() and passed straight to a new performer.
 */
package com.yandex.passport.internal.sloth.command.performers;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextHandlerFactory implements Factory<DeviceInfoCommandPerformer> {
    public final Provider<Context> contextProvider;

    public ContextHandlerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceInfoCommandPerformer get() {
        return newInstance(this.contextProvider.get());
    }

    /**
     * Only wraps the provider; a null provider fails with NullPointerException at get(), not here.
     */
    public static ContextHandlerFactory create(Provider<Context> contextProvider) {
        return new ContextHandlerFactory(contextProvider);
    }

    public static DeviceInfoCommandPerformer newInstance(Context context) {
        return new DeviceInfoCommandPerformer(context);
    }
}
