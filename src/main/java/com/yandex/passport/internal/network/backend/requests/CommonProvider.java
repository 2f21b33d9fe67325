/*
 * Supplies a GetUserInfoRequest.ResponseTransformer built around a Clock. get resolves the Clock
 * from its provider on every call and passes it to newInstance, which constructs a new
 * transformer. create only stores the provider.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.Clock;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CommonProvider implements Factory<GetUserInfoRequest.ResponseTransformer> {

    public final Provider<Clock> clockProvider;

    public CommonProvider(Provider<Clock> clockProvider) {
        this.clockProvider = clockProvider;
    }

    public static CommonProvider create(Provider<Clock> clockProvider) {
        return new CommonProvider(clockProvider);
    }

    @Override
    public GetUserInfoRequest.ResponseTransformer get() {
        return newInstance(clockProvider.get());
    }

    public static GetUserInfoRequest.ResponseTransformer newInstance(Clock clock) {
        return new GetUserInfoRequest.ResponseTransformer(clock);
    }
}
