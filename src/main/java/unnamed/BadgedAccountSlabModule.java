/*
 * Supplies BadgedAccountSlab to the dependency graph. create stores three providers, and get reads
 * the activity, the wish source and the delete-dialog provider at call time before passing them to
 * newInstance.
 */
package unnamed;

import android.app.Activity;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the carousel's slab of an account with badges over the activity, the wish source and the delete dialog; each get() builds a new slab.
 */
public final class BadgedAccountSlabModule implements Factory<BadgedAccountSlab> {
    /**
     * The activity is fetched at each get(), so each slab is built over the activity the provider
     * gives at that moment.
     */
    public final Provider<Activity> activityProvider;
    public final Provider<WishSource> wishSourceProvider;
    /**
     * This yields an AccountDeleteDialogProvider object, and get() passes that object on as it is.
     */
    public final Provider<AccountDeleteDialogProvider> accountDeleteDialogProviderProvider;

    public BadgedAccountSlabModule(Provider<Activity> activityProvider, Provider<WishSource> wishSourceProvider, Provider<AccountDeleteDialogProvider> accountDeleteDialogProviderProvider) {
        this.activityProvider = activityProvider;
        this.wishSourceProvider = wishSourceProvider;
        this.accountDeleteDialogProviderProvider = accountDeleteDialogProviderProvider;
    }

    public static BadgedAccountSlabModule create(Provider<Activity> activityProvider, Provider<WishSource> wishSourceProvider, Provider<AccountDeleteDialogProvider> accountDeleteDialogProviderProvider) {
        return new BadgedAccountSlabModule(activityProvider, wishSourceProvider, accountDeleteDialogProviderProvider);
    }

    /**
     * The argument order follows BadgedAccountSlab's constructor: activity, wish source, then the
     * delete-dialog provider.
     */
    public static BadgedAccountSlab newInstance(Activity activity, WishSource wishSource, AccountDeleteDialogProvider accountDeleteDialogProvider) {
        return new BadgedAccountSlab(activity, wishSource, accountDeleteDialogProvider);
    }

    @Override
    public BadgedAccountSlab get() {
        return newInstance(this.activityProvider.get(), this.wishSourceProvider.get(), this.accountDeleteDialogProviderProvider.get());
    }
}
