/*
 * Keeps a subscription to the current default profile's component. The constructor subscribes to
 * the profile holder with a callback that, for each profile delivered, closes the previous
 * component subscription and opens a new one. close releases both subscriptions and clears the
 * fields, so a second close does nothing.
 */
package unnamed;

public final class ProfileTracker implements Subscription {
    public Subscription defaultProfileSubscription;

    public Subscription profileSubscription;

    public ProfileTracker(ProfileHolder profileHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileHolder, "profileHolder");
        this.profileSubscription = profileHolder.subscribe(new DefaultProfileReference(this));
    }

    public final void updateDefaultProfile(Profile MessengerProfile) {
        Subscription defaultProfileSubscription = this.defaultProfileSubscription;
        if (defaultProfileSubscription != null) {
            defaultProfileSubscription.close();
        }
        // Expects a non-null profile; the previous subscription is closed first so that at most
        // one is held at a time.
        this.defaultProfileSubscription = MessengerProfile.getComponent().subscribe();
    }

    @Override
    public void close() {
        final Subscription defaultProfileSubscription = this.defaultProfileSubscription;
        if (defaultProfileSubscription != null) {
            defaultProfileSubscription.close();
        }
        this.defaultProfileSubscription = null;
        final Subscription profileSubscription = this.profileSubscription;
        if (profileSubscription != null) {
            profileSubscription.close();
        }
        this.profileSubscription = null;
    }
    
    public static final void onDefaultProfile(final ProfileTracker ProfileTracker, final Profile MessengerProfile) {
        ProfileTracker.updateDefaultProfile(MessengerProfile);
    }
}
