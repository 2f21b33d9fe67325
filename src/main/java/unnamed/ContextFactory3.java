/*
 * Factory that builds a new RegionInfoProvider on every get() from the Context held by
 * contextProvider. Callers can also use the static newInstance to build one directly from a
 * Context.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory3 implements vi4<RegionInfoProvider> {
    public final m0a<Context> contextProvider;

    public ContextFactory3(m0a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public RegionInfoProvider get() {
        return newInstance(this.contextProvider.get());
    }

    public static ContextFactory3 create(m0a<Context> contextProvider) {
        return new ContextFactory3(contextProvider);
    }

    public static RegionInfoProvider newInstance(Context context) {
        return new RegionInfoProvider(context);
    }
}
