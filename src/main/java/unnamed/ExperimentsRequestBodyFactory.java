/*
 * Supplies ExperimentsRequest.ResponseTransformer. create() returns the one factory held in
 * InstanceHolder on every call, while get() delegates to newInstance, which builds a new
 * transformer each time.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Dagger factory of ExperimentsRequest.ResponseTransformer: it needs nothing, so one factory instance serves every caller.
 */
public final class ExperimentsRequestBodyFactory implements Factory<ExperimentsRequest.ResponseTransformer> {

    public static ExperimentsRequestBodyFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public ExperimentsRequest.ResponseTransformer get() {
        return newInstance();
    }

    public static ExperimentsRequest.ResponseTransformer newInstance() {
        return new ExperimentsRequest.ResponseTransformer();
    }

    /**
     * The JVM builds the shared factory only when create() first touches this holder class.
     */
    private static final class InstanceHolder {
        private static final ExperimentsRequestBodyFactory INSTANCE = new ExperimentsRequestBodyFactory();
    }
}
