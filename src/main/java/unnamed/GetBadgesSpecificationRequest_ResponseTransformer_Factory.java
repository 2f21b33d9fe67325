/*
 * Supplies GetBadgesSpecificationRequest.ResponseTransformer, which has no dependencies. create()
 * hands out one shared factory instance, while get() still builds a new transformer on each call.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of GetBadgesSpecificationRequest.ResponseTransformer: it needs nothing, so one factory instance serves every caller.
 */
public final class GetBadgesSpecificationRequest_ResponseTransformer_Factory implements Factory<GetBadgesSpecificationRequest.ResponseTransformer> {

    public static GetBadgesSpecificationRequest_ResponseTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetBadgesSpecificationRequest.ResponseTransformer get() {
        return newInstance();
    }

    public static GetBadgesSpecificationRequest.ResponseTransformer newInstance() {
        return new GetBadgesSpecificationRequest.ResponseTransformer();
    }

    /**
     * A lazy holder: the JVM initializes INSTANCE once, on the first create() call, without
     * explicit locking.
     */
    private static final class InstanceHolder {
        private static final GetBadgesSpecificationRequest_ResponseTransformer_Factory INSTANCE = new GetBadgesSpecificationRequest_ResponseTransformer_Factory();
    }
}
