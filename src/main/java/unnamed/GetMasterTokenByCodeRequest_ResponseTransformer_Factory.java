/*
 * Supplies GetMasterTokenByCodeRequest.ResponseTransformer, whose constructor takes no arguments.
 * The factory has no fields, so create() returns one shared instance kept in InstanceHolder.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of GetMasterTokenByCodeRequest.ResponseTransformer: it needs nothing, so one factory instance serves every caller.
 */
public final class GetMasterTokenByCodeRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByCodeRequest.ResponseTransformer> {

    public static GetMasterTokenByCodeRequest_ResponseTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetMasterTokenByCodeRequest.ResponseTransformer get() {
        // Builds a new transformer on every call; only the factory object is shared.
        return newInstance();
    }

    public static GetMasterTokenByCodeRequest.ResponseTransformer newInstance() {
        return new GetMasterTokenByCodeRequest.ResponseTransformer();
    }

    private static final class InstanceHolder {
        /**
         * The JVM initializes InstanceHolder on first access, so the shared factory is created
         * lazily and at most once.
         */
        private static final GetMasterTokenByCodeRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByCodeRequest_ResponseTransformer_Factory();
    }
}
