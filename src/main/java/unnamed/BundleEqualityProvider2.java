/*
 * Factory yielding a boxed Boolean computed by BundleExtensionsKt.isInEditMode over two bundles
 * taken from its providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.os.Bundle;

public final class BundleEqualityProvider2 implements Factory<Boolean> {
    public final Provider<Bundle> firstBundleProvider;
    public final Provider<Bundle>  secondBundleProvider;

    public BundleEqualityProvider2(Provider<Bundle> firstBundleProvider, Provider<Bundle>  secondBundleProvider) {
        this.firstBundleProvider = firstBundleProvider;
        this.secondBundleProvider = secondBundleProvider;
    }

    public static BundleEqualityProvider2 create(Provider<Bundle> firstBundleProvider, Provider<Bundle>  secondBundleProvider) {
        return new BundleEqualityProvider2(firstBundleProvider, secondBundleProvider);
    }

    /**
     * The result is whatever isInEditMode returns for the pair; the first provider's bundle is
     * always passed first.
     */
    public static boolean areBundlesEqual(Bundle firstBundle, Bundle secondBundle) {
        return BundleExtensionsKt.isInEditMode(firstBundle, secondBundle);
    }

    @Override
    public Boolean get() {
        // Both bundles are fetched again and the check is rerun on every get(), so nothing is
        // cached.
        return Boolean.valueOf(areBundlesEqual(this.firstBundleProvider.get(), this.secondBundleProvider.get()));
    }
}
