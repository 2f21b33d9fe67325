package unnamed;

import android.os.Bundle;

public final class BundleEqualityProvider2 implements vi4<Boolean> {
    public final m0a<Bundle> firstBundleProvider;
    public final m0a<Bundle>  secondBundleProvider;

    public BundleEqualityProvider2(m0a<Bundle> firstBundleProvider, m0a<Bundle>  secondBundleProvider) {
        this.firstBundleProvider = firstBundleProvider;
        this.secondBundleProvider = secondBundleProvider;
    }

    public static BundleEqualityProvider2 create(m0a<Bundle> firstBundleProvider, m0a<Bundle>  secondBundleProvider) {
        return new BundleEqualityProvider2(firstBundleProvider, secondBundleProvider);
    }

    public static boolean areBundlesEqual(Bundle firstBundle, Bundle secondBundle) {
        return BundleExtensionsKt.isInEditMode(firstBundle, secondBundle);
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(areBundlesEqual(this.firstBundleProvider.get(), this.secondBundleProvider.get()));
    }
}
