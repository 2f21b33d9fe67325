package com.yandex.passport.internal.sloth.command.performers;

import android.content.Context;
import le.a_2;
import uc.e_2;

/**
 * Supplies AppSignatureCommandPerformer from an Android Context. The Context is taken from
 * contextProvider on every get(), so each new performer holds the value current at that call.
 */
public final class ContextPerformerFactory implements e_2<AppSignatureCommandPerformer> {
    public final a_2<Context> contextProvider;

    public ContextPerformerFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppSignatureCommandPerformer get() {
        return newInstance(this.contextProvider.get());
    }

    public static ContextPerformerFactory create(a_2<Context> contextProvider) {
        return new ContextPerformerFactory(contextProvider);
    }

    public static AppSignatureCommandPerformer newInstance(Context context) {
        return new AppSignatureCommandPerformer(context);
    }
}
