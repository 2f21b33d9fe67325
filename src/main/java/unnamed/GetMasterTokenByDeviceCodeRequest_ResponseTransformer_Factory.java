/*
 * Supplies GetMasterTokenByDeviceCodeRequest.ResponseTransformer, which takes no constructor
 * arguments. The factory has no state, so create() gives every caller the single instance in
 * InstanceHolder.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of GetMasterTokenByDeviceCodeRequest.ResponseTransformer: it needs nothing, so one factory instance serves every caller.
 */
public final class GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByDeviceCodeRequest.ResponseTransformer> {

    public static GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetMasterTokenByDeviceCodeRequest.ResponseTransformer get() {
        // Only the factory is shared; each call still returns a fresh ResponseTransformer.
        return newInstance();
    }

    public static GetMasterTokenByDeviceCodeRequest.ResponseTransformer newInstance() {
        return new GetMasterTokenByDeviceCodeRequest.ResponseTransformer();
    }

    private static final class InstanceHolder {
        /**
         * Built by the JVM on InstanceHolder's first use, which makes creation lazy and single.
         */
        private static final GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory();
    }
}
