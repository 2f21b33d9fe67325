package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of the cookie code reply's transformer (GetCodeByCookieRequest.ResultTransformer: the code of an ok reply, the first error of an error reply thrown).
 */
public final class GetCodeByCookieRequest_ResponseTransformer_Factory implements Factory<GetCodeByCookieRequest.ResultTransformer> {

    public static GetCodeByCookieRequest_ResponseTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetCodeByCookieRequest.ResultTransformer get() {
        return newInstance();
    }

    public static GetCodeByCookieRequest.ResultTransformer newInstance() {
        return new GetCodeByCookieRequest.ResultTransformer();
    }

    private static final class InstanceHolder {
        private static final GetCodeByCookieRequest_ResponseTransformer_Factory INSTANCE = new GetCodeByCookieRequest_ResponseTransformer_Factory();
    }
}
