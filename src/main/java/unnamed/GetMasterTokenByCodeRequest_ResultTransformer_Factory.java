package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of GetMasterTokenByCodeRequest.ResultTransformer: each get() builds a new one from the providers.
 */
public final class GetMasterTokenByCodeRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByCodeRequest.ResultTransformer> {

    public static GetMasterTokenByCodeRequest_ResultTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetMasterTokenByCodeRequest.ResultTransformer get() {
        return newInstance();
    }

    public static GetMasterTokenByCodeRequest.ResultTransformer newInstance() {
        return new GetMasterTokenByCodeRequest.ResultTransformer();
    }

    private static final class InstanceHolder {
        private static final GetMasterTokenByCodeRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenByCodeRequest_ResultTransformer_Factory();
    }
}
