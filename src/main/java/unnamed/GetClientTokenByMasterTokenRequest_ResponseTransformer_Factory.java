/*
 * Hands out new GetClientTokenByMasterTokenRequest.ResponseTransformer objects through a single
 * shared factory kept in a nested holder class.
 */
package unnamed;

import dagger.internal.Factory;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;

/**
 * Dagger factory of GetClientTokenByMasterTokenRequest.ResponseTransformer: it needs nothing, so one factory instance serves every caller.
 */
public final class GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory implements Factory<GetClientTokenByMasterTokenRequest.ResponseTransformer> {

    public static GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetClientTokenByMasterTokenRequest.ResponseTransformer get() {
        return newInstance();
    }

    public static GetClientTokenByMasterTokenRequest.ResponseTransformer newInstance() {
        return new GetClientTokenByMasterTokenRequest.ResponseTransformer();
    }

    /**
     * The JVM initializes this holder class only when create() first reads INSTANCE. The factory
     * is therefore built lazily and once, and class-initialization locking covers concurrent first
     * calls.
     */
    private static final class InstanceHolder {
        private static final GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory INSTANCE = new GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory();
    }
}
