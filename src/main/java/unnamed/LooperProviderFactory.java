/*
 * Supplies ResultHandler instances from two injected providers, building a new handler on every
 * get() call. The looper provider is passed on wrapped by DoubleCheck.lazy, while the bridge is
 * taken from its provider at once.
 */
package unnamed;

import android.os.Looper;

public final class LooperProviderFactory implements Provider3<ResultHandler> {
    public final Provider2<Looper> looperProvider;
    public final Provider2<ChatScopeBridge> rsProvider;

    public LooperProviderFactory(Provider2<Looper> looperProvider, Provider2<ChatScopeBridge> rsProvider) {
        this.looperProvider = looperProvider;
        this.rsProvider = rsProvider;
    }

    public static LooperProviderFactory create(Provider2<Looper> looperProvider, Provider2<ChatScopeBridge> rsProvider) {
        return new LooperProviderFactory(looperProvider, rsProvider);
    }

    /**
     * Builds the handler straight from already prepared arguments, so callers that hold a lazy
     * looper and a bridge can bypass the providers.
     */
    public static ResultHandler newInstance(BrickProvider<Looper> looperProvider, ChatScopeBridge rs) {
        return new ResultHandler(looperProvider, rs);
    }

    @Override
    public ResultHandler get() {
        // Only the bridge provider is queried here; the looper provider is handed over wrapped
        // rather than asked for a Looper.
        return newInstance(DoubleCheck.lazy(looperProvider), rsProvider.get());
    }
}
