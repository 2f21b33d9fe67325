package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.Clock;

import le.a_2;
import uc.e_2;

/**
 * Despite the name, this supplies only GetUserInfoRequest's ResponseTransformer, built around a
 * Clock.
 */
public final class CommonProvider implements e_2<GetUserInfoRequest.ResponseTransformer> {

    public final a_2<Clock> commonProvider;

    public CommonProvider(a_2<Clock> commonProvider) {
        this.commonProvider = commonProvider;
    }

    public static CommonProvider create(a_2<Clock> commonProvider) {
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
