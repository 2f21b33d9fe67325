/*
 * A settings object whose fields always hold fixed defaults: false for the flags and null for the
 * strings and timestamps. DEFAULT is one shared instance. equals and hashCode are built from these
 * same constants rather than from an instance's fields, so every instance compares and hashes by
 * identical values.
 */
package unnamed;

public final class ProfileSettings implements ServiceApi.Settings.OptionalSettings, ServiceApi.Settings {

    public static final ProfileSettings DEFAULT = new ProfileSettings(false, false, null, false, null, null, false, null, null, null);

    public final boolean allowSync;

    public final boolean allowNotify;

    public final String accountName;

    public final boolean hasPhoto;

    public final boolean isPinned;

    public final String avatarUrl;

    public final String displayName;

    public final Long createdAt;

    public final Long updatedAt;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProfileSettings)) {
            return false;
        }
        boolean otherAllowSync = ((ProfileSettings) o).allowSync;
        return HashHelper.equal(null, null) && HashHelper.equal(null, null) && HashHelper.equal(null, null) && HashHelper.equal(null, null) && HashHelper.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Array slots follow the field declaration order: allowSync, allowNotify, accountName,
        // hasPhoto, isPinned, avatarUrl, displayName, createdAt, updatedAt, each holding its fixed
        // default.
        Object[] values = new Object[9];
        Boolean falseValue = Boolean.FALSE;
        values[0] = falseValue;
        values[1] = falseValue;
        values[2] = null;
        values[3] = falseValue;
        values[4] = falseValue;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return HashHelper.hash(values);
    }

    // the arguments are ignored; every instance holds the default values
    public ProfileSettings(boolean allowSync, boolean allowNotify, String accountName, boolean hasPhoto, String avatarUrl, String displayName, boolean isPinned, Long createdAt, Long updatedAt, ConstructorToken token) {
        this.allowSync = false;
        this.allowNotify = false;
        this.accountName = null;
        this.hasPhoto = false;
        this.isPinned = false;
        this.avatarUrl = null;
        this.displayName = null;
        this.createdAt = null;
        this.updatedAt = null;
    }
}
