package unnamed;

import android.content.Context;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import passport.PassportProvider;

/** The profile component as Dagger writes it: one of each object per profile (DoubleCheck). */
public final class DaggerMessengerProfileComponent implements MessengerProfileComponent {
    private final DaggerMessengerProfileComponent messengerProfileComponent = this;

    private Provider<Context> contextProvider;
    private Provider<Profile> profileProvider;
    private Provider<PassportProvider> passportProvider;
    private Provider<ProfileAccountSession> profileAccountSessionProvider;

    private DaggerMessengerProfileComponent(Context context, Profile profile) {
        initialize(context, profile);
    }

    public static MessengerProfileComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(final Context context, final Profile profile) {
        this.contextProvider = InstanceFactory.create(context);
        this.profileProvider = InstanceFactory.create(profile);
        this.passportProvider = DoubleCheck.provider(() -> new PassportProvider(contextProvider.get()));
        this.profileAccountSessionProvider = DoubleCheck.provider(() -> new ProfileAccountSession(profileProvider.get(), passportProvider.get()));
    }

    @Override
    public Subscription subscribe() {
        return profileAccountSessionProvider.get().start();
    }

    @Override
    public void close() {
        profileAccountSessionProvider.get().close();
    }

    private static final class Builder implements MessengerProfileComponent.Builder {
        private Context context;
        private Profile profile;

        @Override
        public Builder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder profile(Profile profile) {
            this.profile = Preconditions.checkNotNull(profile);
            return this;
        }

        @Override
        public MessengerProfileComponent build() {
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(profile, Profile.class);
            return new DaggerMessengerProfileComponent(context, profile);
        }
    }
}
