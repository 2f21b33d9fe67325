/*
 * Injection factory that builds a new ProfileComponent on each get from the ProfileHolder its
 * provider returns. The static create and newInstance let generated code build the factory or the
 * component directly.
 */
package unnamed;

public final class ProfileComponentFactory implements Factory<ProfileComponent> {
    public final Provider2<ProfileHolder> profileHolderProvider;

    public ProfileComponentFactory(Provider2<ProfileHolder> profileHolderProvider) {
        this.profileHolderProvider = profileHolderProvider;
    }

    public static ProfileComponentFactory create(Provider2<ProfileHolder> profileHolderProvider) {
        return new ProfileComponentFactory(profileHolderProvider);
    }

    public static ProfileComponent newInstance(ProfileHolder profileHolder) {
        return new ProfileComponent(profileHolder);
    }

    @Override
    public ProfileComponent get() {
        return newInstance(this.profileHolderProvider.get());
    }
}
