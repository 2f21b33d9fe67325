package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.Clock;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Despite the name, this supplies only GetUserInfoRequest's ResponseTransformer, built around a
 * Clock.
 */
public final class CommonProvider implements Factory<GetUserInfoRequest.ResponseTransformer> {

    public final Provider<Clock> commonProvider;

    public CommonProvider(Provider<Clock> commonProvider) {
        this.commonProvider = commonProvider;
    }

    public static CommonProvider create(Provider<Clock> commonProvider) {
        return new CommonProvider(commonProvider);
    }

    /**
     * A Clock is fetched and a new transformer built on every call.
     */
    @Override
    public GetUserInfoRequest.ResponseTransformer get() {
        return newInstance(commonProvider.get());
    }

    public static GetUserInfoRequest.ResponseTransformer newInstance(Clock commonProvider) {
        return new GetUserInfoRequest.ResponseTransformer(commonProvider);
    }
}
