/*
 * Supplies a Boolean from two injected Bundle providers: each get() fetches both bundles and
 * returns the boxed result of EditArgs.usesAdvancedCrop on them. The static create builds the
 * factory, and areEqual runs the same check on bundles the caller already holds.
 */
package unnamed;

import android.os.Bundle;

public final class BundleEqualityProvider implements Factory<Boolean> {
    public final Provider2<Bundle> firstBundle;
    public final Provider2<Bundle> secondBundle;

    public BundleEqualityProvider(Provider2<Bundle> firstBundleProvider, Provider2<Bundle> secondBundleProvider) {
        this.firstBundle = firstBundleProvider;
        this.secondBundle = secondBundleProvider;
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(areEqual(this.firstBundle.get(), this.secondBundle.get()));
    }

    public static BundleEqualityProvider create(Provider2<Bundle> firstBundleProvider, Provider2<Bundle> secondBundleProvider) {
        return new BundleEqualityProvider(firstBundleProvider, secondBundleProvider);
    }

    public static boolean areEqual(Bundle bundle, Bundle bundle2) {
        return EditArgs.usesAdvancedCrop(bundle, bundle2);
    }
}
