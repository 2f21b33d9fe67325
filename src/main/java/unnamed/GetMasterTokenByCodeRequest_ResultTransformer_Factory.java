/*
 * Supplies GetMasterTokenByCodeRequest.ResultTransformer, which needs no dependencies. The factory
 * is stateless, so create() always hands out the single InstanceHolder instance.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of GetMasterTokenByCodeRequest.ResultTransformer: it needs nothing, so one factory instance serves every caller.
 */
public final class GetMasterTokenByCodeRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByCodeRequest.ResultTransformer> {

    public static GetMasterTokenByCodeRequest_ResultTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetMasterTokenByCodeRequest.ResultTransformer get() {
        // The factory is shared, but a new ResultTransformer is built per call.
        return newInstance();
    }

    public static GetMasterTokenByCodeRequest.ResultTransformer newInstance() {
        return new GetMasterTokenByCodeRequest.ResultTransformer();
    }

    private static final class InstanceHolder {
        /**
         * The JVM initializes this lazily on the first create(), and class initialization
         * guarantees only one instance.
         */
        private static final GetMasterTokenByCodeRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByCodeRequest_ResultTransformer_Factory();
    }
}
