/*
 * Supplies GetMasterTokenByTrackIdRequest.ResponseTransformer, which needs no dependencies, so
 * this factory has no fields. Only the factory is shared; each get() still builds a new
 * transformer.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of GetMasterTokenByTrackIdRequest.ResponseTransformer: it needs nothing, so one factory instance serves every caller.
 */
public final class GetMasterTokenByTrackIdRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByTrackIdRequest.ResponseTransformer> {

    public static GetMasterTokenByTrackIdRequest_ResponseTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetMasterTokenByTrackIdRequest.ResponseTransformer get() {
        return newInstance();
    }

    public static GetMasterTokenByTrackIdRequest.ResponseTransformer newInstance() {
        return new GetMasterTokenByTrackIdRequest.ResponseTransformer();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when create() first touches this class. Class
     * initialization makes that creation happen just once, even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final GetMasterTokenByTrackIdRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByTrackIdRequest_ResponseTransformer_Factory();
    }
}
