package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.api.limited.LimitedTokenResolver;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies GetOtpPerformer. Despite its name, clientProvider supplies a LimitedTokenResolver,
 * which is read on every get() and handed to a new performer. Nothing is cached between calls.
 */
public final class LimitedClientHandlerFactory implements Factory<GetOtpPerformer> {
    public final Provider<LimitedTokenResolver> clientProvider;

    public LimitedClientHandlerFactory(Provider<LimitedTokenResolver> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public GetOtpPerformer get() {
        return newInstance(this.clientProvider.get());
    }

    public static LimitedClientHandlerFactory create(Provider<LimitedTokenResolver> clientProvider) {
        return new LimitedClientHandlerFactory(clientProvider);
    }

    public static GetOtpPerformer newInstance(LimitedTokenResolver limitedTokenResolver) {
        return new GetOtpPerformer(limitedTokenResolver);
    }
}
