/*
 * Dagger factory of the response transformer, which needs no inputs. create() always returns the
 * one holder instance, while each get() builds a new ResponseTransformer.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of GetMasterTokenByCookieRequest.ResponseTransformer: it needs nothing, so one factory instance serves every caller.
 */
public final class MasterTokenBodyFactory implements Factory<GetMasterTokenByCookieRequest.ResponseTransformer> {

    public static MasterTokenBodyFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GetMasterTokenByCookieRequest.ResponseTransformer get() {
        return newInstance();
    }

    public static GetMasterTokenByCookieRequest.ResponseTransformer newInstance() {
        return new GetMasterTokenByCookieRequest.ResponseTransformer();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first create() call only, without explicit
     * locking.
     */
    private static final class InstanceHolder {
        private static final MasterTokenBodyFactory INSTANCE = new MasterTokenBodyFactory();
    }
}
