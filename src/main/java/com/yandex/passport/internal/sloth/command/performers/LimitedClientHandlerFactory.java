package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.api.limited.LimitedTokenResolver;
import le.a_2;
import uc.e_2;

/**
 * Supplies GetOtpPerformer. Despite its name, clientProvider supplies a LimitedTokenResolver,
 * which is read on every get() and handed to a new performer. Nothing is cached between calls.
 */
public final class LimitedClientHandlerFactory implements e_2<GetOtpPerformer> {
    public final a_2<LimitedTokenResolver> clientProvider;

    public LimitedClientHandlerFactory(a_2<LimitedTokenResolver> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public GetOtpPerformer get() {
        return newInstance(this.clientProvider.get());
    }

    public static LimitedClientHandlerFactory create(a_2<LimitedTokenResolver> clientProvider) {
        return new LimitedClientHandlerFactory(clientProvider);
    }

    public static GetOtpPerformer newInstance(LimitedTokenResolver limitedTokenResolver) {
        return new GetOtpPerformer(limitedTokenResolver);
    }
}
