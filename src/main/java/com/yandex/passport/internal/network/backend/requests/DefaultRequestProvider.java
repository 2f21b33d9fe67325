/*
 * Supplies a TrackedRequest.ResponseTransformer, which needs no dependencies. get delegates to
 * createRequest, which constructs a new transformer each time. The provider itself is one shared
 * instance reached through getInstance.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class DefaultRequestProvider implements Factory<TrackedRequest.ResponseTransformer> {

    @Override
    public TrackedRequest.ResponseTransformer get() {
        return createRequest();
    }

    public static DefaultRequestProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static TrackedRequest.ResponseTransformer createRequest() {
        return new TrackedRequest.ResponseTransformer();
    }

    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which the first getInstance call
         * triggers.
         */
        public static final DefaultRequestProvider INSTANCE = new DefaultRequestProvider();

        public static DefaultRequestProvider getInstance() {
            return INSTANCE;
        }
    }
}
