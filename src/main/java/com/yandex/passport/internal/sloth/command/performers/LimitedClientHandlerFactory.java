package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.api.limited.LimitedTokenResolver;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies GetOtpPerformer. tokenResolverProvider supplies a LimitedTokenResolver,
 * which is read on every get() and handed to a new performer. Nothing is cached between calls.
 */
public final class LimitedClientHandlerFactory implements Factory<GetOtpPerformer> {
    public final Provider<LimitedTokenResolver> tokenResolverProvider;

    public LimitedClientHandlerFactory(Provider<LimitedTokenResolver> tokenResolverProvider) {
        this.tokenResolverProvider = tokenResolverProvider;
    }

    @Override
    public GetOtpPerformer get() {
        return newInstance(this.tokenResolverProvider.get());
    }

    public static LimitedClientHandlerFactory create(Provider<LimitedTokenResolver> tokenResolverProvider) {
        return new LimitedClientHandlerFactory(tokenResolverProvider);
    }

    public static GetOtpPerformer newInstance(LimitedTokenResolver limitedTokenResolver) {
        return new GetOtpPerformer(limitedTokenResolver);
    }
}
