/*
 * Supplies AppSignatureCommandPerformer built from an Android Context read on each get(); every
 * call returns a new performer, and the factory holds no state beyond the provider.
 */
package com.yandex.passport.internal.sloth.command.performers;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextPerformerFactory implements Factory<AppSignatureCommandPerformer> {
    public final Provider<Context> contextProvider;

    public ContextPerformerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppSignatureCommandPerformer get() {
        return newInstance(this.contextProvider.get());
    }

    /**
     * Stores the provider unchecked; nothing is read until get().
     */
    public static ContextPerformerFactory create(Provider<Context> contextProvider) {
        return new ContextPerformerFactory(contextProvider);
    }

    public static AppSignatureCommandPerformer newInstance(Context context) {
        return new AppSignatureCommandPerformer(context);
    }
}
