package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of the child code reply's transformer (GetChildCodeByUidParentRequest.ResultTransformer: the code of an ok reply, the first error of an error reply thrown).
 */
public final class GetChildCodeByUidParentRequest_ResponseTransformer_Factory implements Factory<GetChildCodeByUidParentRequest.ResultTransformer> {

    public static GetChildCodeByUidParentRequest_ResponseTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetChildCodeByUidParentRequest.ResultTransformer get() {
        return newInstance();
    }

    public static GetChildCodeByUidParentRequest.ResultTransformer newInstance() {
        return new GetChildCodeByUidParentRequest.ResultTransformer();
    }

    private static final class InstanceHolder {
        private static final GetChildCodeByUidParentRequest_ResponseTransformer_Factory INSTANCE = new GetChildCodeByUidParentRequest_ResponseTransformer_Factory();
    }
}
