package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of GetBadgesSpecificationRequest.ResponseTransformer: each get() builds a new one from the providers.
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

    private static final class InstanceHolder {
        private static final GetBadgesSpecificationRequest_ResponseTransformer_Factory INSTANCE = new GetBadgesSpecificationRequest_ResponseTransformer_Factory();
    }
}
