/*
 * Supplies GetMasterTokenByDeviceCodeRequest.ResultTransformer, which has no dependencies. The
 * factory is therefore stateless, and create() returns one shared instance from InstanceHolder.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of GetMasterTokenByDeviceCodeRequest.ResultTransformer: it needs nothing, so one factory instance serves every caller.
 */
public final class GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByDeviceCodeRequest.ResultTransformer> {

    public static GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetMasterTokenByDeviceCodeRequest.ResultTransformer get() {
        // A new ResultTransformer per call, even though the factory itself is shared.
        return newInstance();
    }

    public static GetMasterTokenByDeviceCodeRequest.ResultTransformer newInstance() {
        return new GetMasterTokenByDeviceCodeRequest.ResultTransformer();
    }

    private static final class InstanceHolder {
        /**
         * Class initialization runs once, on the first create(), so there is exactly one factory.
         */
        private static final GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory();
    }
}
